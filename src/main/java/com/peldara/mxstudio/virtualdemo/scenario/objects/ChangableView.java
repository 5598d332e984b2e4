/*
 * Views that keep one image for an up state and one for a down state.
 */
package com.peldara.mxstudio.virtualdemo.scenario.objects;

import java.io.IOException;

public interface ChangableView {
	public void setUpImage(String filename) throws IOException;
	public void setDownImage(String filename) throws IOException;
}
