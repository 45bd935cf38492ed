/*
 * Carries four strings (operation type, session, mobile number and operation code) in a mutable
 * bean. Its getters and setters read and write the fields directly with no checks, so any of them
 * may be null or empty.
 */
package com.app.code.vo;

/**
 * Every field stays null until its setter is called.
 */
public class GetPolicyQueryCodeRequest {

    // 操作类型
    private String operateType;

    /**
     * 用户会话
     */
    private String sessionId;

    // 手机号码
    private String customerMobile;

    // 操作码
    private String operateCode;

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getOperateCode() {
        return operateCode;
    }

    public void setOperateCode(String operateCode) {
        this.operateCode = operateCode;
    }
}
