package com.weldazo.sms.exception;

import com.weldazo.exception.BusinessException;

/**
 * The class stands for checking the body
 * exceeds maximum number of character under Fixed Mode
 *
 */
public class LongMessageException
extends BusinessException {

  /**
   * <b><big>LongMessageException</big></b>
	 * @param strDetails String
	 */
  public LongMessageException(String strDetails) {
    // The detail text goes unchanged to BusinessException. No other state is kept.
    super(strDetails);
  }
}
