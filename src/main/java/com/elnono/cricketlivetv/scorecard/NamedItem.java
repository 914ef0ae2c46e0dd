/*
 * Serializable holder whose single name is read through getName.
 */
package com.elnono.cricketlivetv.scorecard;

import java.io.Serializable;

public class NamedItem implements Serializable {
	public String getName() {
		return name;
	}

	private String name;
}
