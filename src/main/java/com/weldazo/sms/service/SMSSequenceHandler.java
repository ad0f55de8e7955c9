/*
 * Keeps one shared busy flag on a single instance, created on the first getSequenceHandler call,
 * which callers then set and read.
 */
package com.weldazo.sms.service;

public class SMSSequenceHandler {
		
		private boolean isBusy = false;
		public static SMSSequenceHandler objSequenceHandler = null;
		
		public static SMSSequenceHandler getSequenceHandler(){
			if(objSequenceHandler == null)
				objSequenceHandler = new SMSSequenceHandler();
			
			return objSequenceHandler;
		}
		
		/**
		 * Private, so instances come only from getSequenceHandler.
		 */
		private SMSSequenceHandler(){
			
		}
		
		public boolean isBusy(){
			return isBusy;
		}
		
		public void setBusy(boolean isBusy){
			this.isBusy = isBusy;
		}
}
