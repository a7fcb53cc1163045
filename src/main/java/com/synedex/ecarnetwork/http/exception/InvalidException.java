package com.synedex.ecarnetwork.http.exception;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * An answer the app must not use: code "2001" a wrong sign, otherwise the answer's state.
 */
public class InvalidException extends RuntimeException {
    public final String code;
    public final ResBase result;

    public InvalidException(String code, String msg, ResBase result) {
        super(msg);
        this.code = code;
        this.result = result;
    }
}
