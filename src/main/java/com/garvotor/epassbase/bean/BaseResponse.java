/*
 * Generic envelope that fastjson fills from a gateway reply, holding the code, the message and a
 * typed body, through public fields and matching accessors.
 */
package com.garvotor.epassbase.bean;

/**
 * Gateway reply: code "0" means success, body holds the data.
 */
public class BaseResponse<T> {

    public String code;
    public String message;
    public T body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public boolean isSuccess() {
        // Exact string match: a null code or text such as "00" counts as failure.
        return "0".equals(code);
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", body=" + body +
                '}';
    }
}
