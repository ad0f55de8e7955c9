package com.weldazo.commands;

/**
 * Business object of the AT+CNMI command (new message indications). The SMS part only names the
 * type; the CNMI values travel as strings through SMSDataModel.
 */
public class CNMICommandBO {
}
