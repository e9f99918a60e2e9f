/*
 * Callback pair through which the data handlers deliver a response or an error.
 */
package com.pelmebex.traintime.datahandler;

public interface IDataHandler {

	public void loadSuccess(Object content);
	public void loadFail(Object errMsg);
}
