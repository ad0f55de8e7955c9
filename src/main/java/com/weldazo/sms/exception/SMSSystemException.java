package com.weldazo.sms.exception;

import com.weldazo.exception.BusinessException;

/**
 * The class stands for exception when checking system
 *
 */
public class SMSSystemException
        extends BusinessException {

    /**
     * <b><big>SMSSystemException</big></b>
     * @param strDetails String
     */
    public SMSSystemException(String strDetails) {
        // The detail text goes unchanged to BusinessException. No other state is kept.
        super(strDetails);
    }
}
