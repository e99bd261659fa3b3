/*
 * Holds the string keys used as request parameter names, grouped by prefix per request: login,
 * one-click login, invitation binding, verification code, password change, drama list, top list
 * and version info. Many groups repeat the same value, e.g. T_LOGIN_PHONE and T_GET_CODE_PHONE are
 * both "phone". Putting two such constants into one parameter map therefore writes a single key,
 * and the later value wins.
 */
package com.alralin.network

/**
 * Only the companion's constants are used; each const val is a compile-time string inlined where
 * it is referenced.
 */
class HttpContants {
    companion object {

        const val T_SESSION_ID = "sessionId"

        const val T_LOGIN_PHONE = "phone"
        const val T_LOGIN_PASSWORD = "password"
        const val T_LOGIN_CODE = "code"
        const val T_LOGIN_INVITE_CODE = "inviteCode"

        const val T_LOGIN_ONE_TOKEN = "token"
        const val T_LOGIN_ONE_INVITE_CODE = "inviteCode"
        const val T_LOGIN_ONE_TYPE = "type"
        /**
         * The key is spelled "dId" with an upper-case I; servers usually match parameter names
         * case-sensitively.
         */
        const val T_LOGIN_ONE_DID = "dId"

        const val T_BIND_INVITATION_CODE = "invitationCode"

        const val T_GET_CODE_PHONE = "phone"
        const val T_GET_CODE_STATUS = "status"
        const val T_GET_CODE_ISSEND = "isSend"

        const val T_MODIFY_PWD_CODE = "code"
        const val T_MODIFY_PWD_PWD = "password"
        const val T_MODIFY_PWD_PWD_2 = "confirmPassword"

        /**
         * The drama-list and top-list groups share the same values for paging, platform, tenant,
         * agent and admin keys.
         */
        const val T_GET_DUANJU_LIST_PAGENUM = "pageNum"
        const val T_GET_DUANJU_LIST_PAGESIZE = "pageSize"
        const val T_GET_DUANJU_LIST_CLASSIFY = "classify"
        const val T_GET_DUANJU_LIST_PLATFORM = "platform"
        const val T_GET_DUANJU_LIST_TENANTID = "tenantId"
        const val T_GET_DUANJU_LIST_AGENTCODE = "agentCode"
        const val T_GET_DUANJU_LIST_ADMINID = "adminId"
        const val T_GET_DUANJU_LIST_ACTION = "action"
        const val T_GET_DUANJU_LIST_HISTORY = "history"
        const val T_GET_DUANJU_LIST_PLAYLETID = "playletId"
        const val T_GET_DUANJU_LIST_PLAYLETNAME = "playletName"
        const val T_GET_DUANJU_LIST_FRAMERID = "framerId"

        const val T_GET_TOP_LIST_PAGENUM = "pageNum"
        const val T_GET_TOP_LIST_PAGESIZE = "pageSize"
        const val T_GET_TOP_LIST_PLATFORM = "platform"
        const val T_GET_TOP_LIST_ADMINID = "adminId"
        const val T_GET_TOP_LIST_AGENTCODE = "agentCode"
        const val T_GET_TOP_LIST_USERID = "userId"
        const val T_GET_TOP_LIST_TENANTID = "tenantId"

        const val T_GET_VERSION_INFO_TYPE = "type"
    }
}
