/*
 * Stores per-user playlet progress in a dedicated MMKV instance: unlocked and watched episode
 * counts, a comma-separated list of collected playlet ids, and extra unlock counters. The setters
 * skip the write when the user id is null or empty or the playlet id is null. When a stored count
 * is below 1, the getters fall back to the saved default unlock count or to episode 1. The collect
 * list is built by setUserCollectPlayletId, read by getUserCollectPlayletId and pruned by
 * removeUserCollectPlayletId, and all three use the same key.
 */
package com.alralin.mvvm.common

import com.calrolix.lib_core.storage.MMKVUtil

class CsjLocalCacheUtil {
    companion object{

        private val withID = "CSJ_Local"
        private val mmKv = MMKVUtil.getInstance(withID)

        fun setUserDefaultUnlockNum(defaultUnlockNum: Int) {
            mmKv.putInt("defaultUnlockNum",defaultUnlockNum)
        }

        private fun getUserDefaultUnlockNum(): Int =
            mmKv.getInt("defaultUnlockNum")

        /**
         * 设置剧解锁进度
         * @param userId
         * @param playletId
         * @param unlockNum
         */
        fun setUserUnlockNum(userId: String?, playletId: Long?, unlockNum: Int) {
            // The key joins the user id, the playlet id and a suffix, so user "u1" with playlet 42
            // gives "u142unlock".
            userId.takeIf { !it.isNullOrEmpty() }?.let {
                playletId?.let {
                    mmKv.putInt("$userId$playletId" + "unlock", unlockNum)
                }
            }
        }

        /**
         * 获取剧解锁进度  未设置时取默认解锁数
         * @param userId
         * @param playletId
         */
        fun getUserUnlockNum(userId: String?, playletId: Long?): Int =
            userId.takeIf { !it.isNullOrEmpty() }?.let {
                playletId?.let {
                    mmKv.getInt("$userId$playletId" + "unlock").let {
                        // A stored value below 1 is treated as unset and replaced by the default
                        // unlock count. A null or empty user id or a null playlet id also returns
                        // the default.
                        if (it < 1){
                            getUserDefaultUnlockNum()
                        }else{
                            it
                        }
                    }
                }
            } ?: getUserDefaultUnlockNum()

        /**
         * 设置剧看到进度
         * @param userId
         * @param playletId
         * @param lookNum
         */
        fun setUserLookLogNum(userId: String?, playletId: Long?, lookNum: Int) {
            userId.takeIf { !it.isNullOrEmpty() }?.let {
                playletId?.let {
                    mmKv.putInt("$userId$playletId" + "look", lookNum)
                }
            }
        }


        /**
         * 获取剧看到进度  默认是第一集
         * @param userId
         * @param playletId
         */
        fun getUserLookLogNum(userId: String?, playletId: Long?): Int =
            userId.takeIf { !it.isNullOrEmpty() }?.let {
                playletId?.let {
                    mmKv.getInt("$userId$playletId" + "look").let {
                        // In the same way, values below 1 and missing ids fall back to episode 1.
                        if (it < 1){
                            1
                        }else{
                            it
                        }
                    }
                }
            } ?: 1


        /**
         * 设置用户收藏的剧id，以逗号分隔保存，最近收藏的排在最前
         */
        fun setUserCollectPlayletId(userId: String?, playletId: Long?) {
            userId.takeIf { !it.isNullOrEmpty() }?.let {
                playletId?.let {
                    val kid = "$userId" + "collect"
                    val value = playletId.toString()
                    val saved = mmKv.getString(kid)
                    if (saved != null) {
                        // Splits on commas and drops the empty entries left by the trailing comma,
                        // so "5,3," becomes [5, 3].
                        val arrayList = ArrayList(saved.split(",".toRegex()).dropLastWhile { it.isEmpty() })
                        if (arrayList.isNotEmpty()) {
                            // Removes the first matching copy of the id and leaves the loop at
                            // once, so the list is not changed while iteration goes on.
                            run breaking@{
                                arrayList.onEachIndexed { index, s ->
                                    if (value == s) {
                                        arrayList.removeAt(index)
                                        return@breaking
                                    }
                                }
                            }
                            // The id then moves to the front: saving 3 over "5,3," stores "3,5,".
                            arrayList.add(0, value)
                            var sT = ""
                            arrayList.onEach {
                                sT += "$it,"
                            }
                            mmKv.putString(kid, sT)
                        } else {
                            mmKv.putString(kid, value)
                        }
                    } else {
                        mmKv.putString(kid, value)
                    }
                }
            }
        }

        /**
         * 获取用户收藏的剧id
         */
        fun getUserCollectPlayletId(userId: String?, playletId: Long?): ArrayList<String> {
            // A null or empty user id, a null playlet id or a missing stored value returns a new
            // empty list. The playlet id only decides whether the lookup runs.
            userId.takeIf { !it.isNullOrEmpty() }?.let {
                playletId?.let {
                    val kid = "$userId" + "collect"
                    val arrayList = arrayListOf<String>()
                    val value = playletId.toString()
                    val saved = mmKv.getString(kid)
                    if (saved != null) {
                        val split = saved.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                        val arrayListOf = ArrayList(split)
                        if (arrayListOf.size == 1 && arrayListOf[0] == ""){
                            arrayListOf.clear()
                        }
                        return arrayListOf
                    } else {
                        return arrayList
                    }
                }
            }
            return arrayListOf<String>()
        }

        fun removeUserCollectPlayletId(userId: String?, playletId: Long?) {
            userId.takeIf { !it.isNullOrEmpty() }?.let {
                playletId?.let {
                    val kid = "$userId" + "collect"
                    val value = playletId.toString()
                    // Reuses the parsed list, removes the id if it is present, and writes the list
                    // back with a comma after each entry, so an emptied list is stored as an empty
                    // string.
                    var aL = getUserCollectPlayletId(userId, playletId)
                    aL.remove(value)
                    var sT = ""
                    aL.onEach {
                        sT += "$it,"
                    }
                    mmKv.putString(kid, sT)
                }
            }
        }

        fun setOtherUnlockNum(userId: String?, num: Int) {
            // Adds num to the counter stored under the bare user id, so repeated calls add up.
            var userNum = getOtherUnlockNum(userId)
            userNum += num
            mmKv.putInt(userId, userNum)
        }
        fun getOtherUnlockNum(userId: String?): Int = mmKv.getInt(userId)


        fun setOtherUnlockNum2(playletId: Long?, num: Int) {
            val getOtherUnlockNum2 = getOtherUnlockNum2(playletId)
            mmKv.putInt("$playletId", getOtherUnlockNum2 + num)
        }
        fun getOtherUnlockNum2(playletId: Long?): Int{
            val num = mmKv.getInt("$playletId", 0)
            // Stored values of 1 or below are reported as 0. setOtherUnlockNum2 adds to this
            // reported value, not to the raw stored value.
            return if (num > 1){
                num
            }else{
                0
            }
        }
    }
}
