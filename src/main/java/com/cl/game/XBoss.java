/*
 * Actor class whose property setup and animation choice do nothing.
 */
package com.cl.game;

public class XBoss extends XObject {

	public void initProperty() {
		
	}
	
	public void setAction() {
		
	}
	
}
