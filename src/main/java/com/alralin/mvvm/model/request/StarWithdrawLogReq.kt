/*
 * Request body whose withdraw flag is 1 for monthly or quarterly commission withdrawal details and
 * 0 otherwise.
 */
package com.alralin.mvvm.model.request

data class StarWithdrawLogReq(
    var withdraw: Int? = null, // 是否月或者季度佣金提现（0否 1是），月度或季度提现明细需要调整为1，其他记录为0
)
