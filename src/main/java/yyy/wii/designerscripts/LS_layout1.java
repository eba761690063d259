/*
 * Positions and sizes the controls of one layout from the given width and height, one statement
 * after another, so later controls read the left, top and preferred size already written to
 * earlier ones. The width of mainbutton sets the left column. Whether batterylabel is visible
 * decides if a second column (the LED labels and vibratorbutton) is laid out, and where
 * statustextarea starts. Below that, rows stack downward: textarea1 with pane1 on top of it, then
 * the plotbutton, irlbl, ncacceleration and angleslabel rows. Reordering statements can make a
 * control read a value before it is set.
 */
package yyy.wii.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LayoutBuilder;

public class LS_layout1 {

    public static void LS_general(LayoutBuilder.LayoutData d,int width,int height,float scale) {
		d.get("mainbutton").setLeft((int)(0.01 * width));
		// Takes 20% of the width but never less than 130: width 500 gives 130, while width 1000
		// gives 200.
		d.get("mainbutton").setPrefWidth((int)(Math.max(130,width*0.2)));
		d.get("bttextfield").setLeft((int)(0.01 * width));
		// These three controls copy mainbutton's preferred width, so they must come after it is
		// set.
		d.get("bttextfield").setPrefWidth(((int)(d.get("mainbutton").getPrefWidth())));
		d.get("wiimotionplusbutton").setLeft((int)(0.01 * width));
		d.get("wiimotionplusbutton").setPrefWidth(((int)(d.get("mainbutton").getPrefWidth())));
		d.get("nunchukbutton").setLeft((int)(0.01 * width));
		d.get("nunchukbutton").setPrefWidth(((int)(d.get("mainbutton").getPrefWidth())));
		// setledlabel, vibratorbutton and the four LED labels follow batterylabel's visibility,
		// passed through a string and parsed back to a boolean.
		d.get("setledlabel").setVisible(BA.parseBoolean(String.valueOf(d.get("batterylabel").getVisible())));
		d.get("vibratorbutton").setVisible(BA.parseBoolean(String.valueOf(d.get("batterylabel").getVisible())));
		d.get("led1label").setVisible(BA.parseBoolean(String.valueOf(d.get("batterylabel").getVisible())));
		d.get("led2label").setVisible(BA.parseBoolean(String.valueOf(d.get("batterylabel").getVisible())));
		d.get("led3label").setVisible(BA.parseBoolean(String.valueOf(d.get("batterylabel").getVisible())));
		d.get("led4label").setVisible(BA.parseBoolean(String.valueOf(d.get("batterylabel").getVisible())));
// LED labels and vibrator button sit in a column under the battery label, when it is shown
if (BA.ObjectToBoolean(String.valueOf(d.get("batterylabel").getVisible()))) { 
// Sits 2 pixels right of mainbutton: with width 1000, mainbutton has left 10 and width 200, so
// this left is 212.
d.get("batterylabel").setLeft((int)(d.get("mainbutton").getLeft()+d.get("mainbutton").getPrefWidth()+2));
// At least 100, otherwise 16% of width: 160 for width 1000.
d.get("batterylabel").setPrefWidth((int)(Math.max(100,width*0.16)));
d.get("setledlabel").setLeft(((int)(d.get("batterylabel").getLeft())));
d.get("setledlabel").setPrefWidth(((int)(d.get("batterylabel").getPrefWidth())));
d.get("led1label").setLeft(((int)(d.get("batterylabel").getLeft())));
// Each LED label gets a quarter of the battery width, and the lefts step by multiples of
// led1label's width. For 160 this gives width 40 and lefts 212, 252, 292, 332. Truncation to int
// can leave a small gap at the end, for example 37 times 4 is 148 when the battery width is 150.
d.get("led1label").setPrefWidth((int)(d.get("batterylabel").getPrefWidth() / (double)4));
d.get("led2label").setLeft((int)(d.get("batterylabel").getLeft()+d.get("led1label").getPrefWidth() * (double)1));
d.get("led2label").setPrefWidth((int)(d.get("batterylabel").getPrefWidth() / (double)4));
d.get("led3label").setLeft((int)(d.get("batterylabel").getLeft()+d.get("led1label").getPrefWidth() * (double)2));
d.get("led3label").setPrefWidth((int)(d.get("batterylabel").getPrefWidth() / (double)4));
d.get("led4label").setLeft((int)(d.get("batterylabel").getLeft()+d.get("led1label").getPrefWidth() * (double)3));
d.get("led4label").setPrefWidth((int)(d.get("batterylabel").getPrefWidth() / (double)4));
d.get("vibratorbutton").setLeft(((int)(d.get("batterylabel").getLeft())));
d.get("vibratorbutton").setPrefWidth(((int)(d.get("batterylabel").getPrefWidth())));
// Starts half a percent of width after the battery column: 212 + 160 + 5 = 377 for width 1000.
d.get("statustextarea").setLeft((int)(d.get("batterylabel").getLeft()+d.get("batterylabel").getPrefWidth() + (double)(0.01 * width / (double)2)));
} else {
// Without the battery column it follows mainbutton directly: 10 + 200 + 5 = 215.
d.get("statustextarea").setLeft((int)(d.get("mainbutton").getLeft()+d.get("mainbutton").getPrefWidth() + (double)(0.01 * width / (double)2)));
};
// Fills to 99% of width, so 990 - 377 = 613 in the first case.
d.get("statustextarea").setPrefWidth((int)((width * 0.99) - d.get("statustextarea").getLeft()));
// Height is 22% of width, kept between 100 and 250: 220 for width 1000.
d.get("statustextarea").setPrefHeight((int)(Math.min(250,Math.max(100,width*0.22))));
d.get("textarea1").setLeft((int)(0.01 * width));
d.get("textarea1").setPrefWidth((int)(width * 0.98));
// Placed 5 below whichever bottom is lower, statustextarea or wiimotionplusbutton.
d.get("textarea1").setTop((int)(Math.max((5+(d.get("statustextarea").getTop()+d.get("statustextarea").getPrefHeight())),(5+(d.get("wiimotionplusbutton").getTop()+d.get("wiimotionplusbutton").getPrefHeight())))));
// About a third of its own width, at least 100: 323 for width 1000.
d.get("textarea1").setPrefHeight((int)(Math.max(100,(width * 0.98) * (0.32999999999999996))));
// pane1 takes exactly textarea1's rectangle, and imageview1 is sized to pane1, so they overlay it.
d.get("pane1").setLeft(((int)(d.get("textarea1").getLeft())));
d.get("pane1").setPrefWidth(((int)(d.get("textarea1").getPrefWidth())));
d.get("pane1").setTop(((int)(d.get("textarea1").getTop())));
d.get("pane1").setPrefHeight(((int)(d.get("textarea1").getPrefHeight())));
d.get("imageview1").setPrefWidth(((int)(d.get("pane1").getPrefWidth())));
d.get("imageview1").setPrefHeight(((int)(d.get("pane1").getPrefHeight())));
// From here each row's top is the previous row's top plus its preferred height plus 1% of height.
d.get("plotbutton").setTop((int)(d.get("textarea1").getTop()+d.get("textarea1").getPrefHeight()+(0.01 * height)));
d.get("plotbutton").setLeft((int)(0.01 * width));
d.get("accelerationlbl").setLeft((int)(d.get("plotbutton").getLeft()+d.get("plotbutton").getPrefWidth()+0.01*width));
d.get("accelerationlbl").setTop(((int)(d.get("plotbutton").getTop())));
d.get("axlbl").setLeft((int)(d.get("accelerationlbl").getLeft()+d.get("accelerationlbl").getPrefWidth()));
// Splits what remains up to 99% of width into three equal parts, used by the three side-by-side
// labels.
d.get("axlbl").setPrefWidth((int)(((width * 0.99) - d.get("axlbl").getLeft())/(double)3));
d.get("aylbl").setPrefWidth(((int)(d.get("axlbl").getPrefWidth())));
d.get("azlbl").setPrefWidth(((int)(d.get("axlbl").getPrefWidth())));
d.get("axlbl").setTop(((int)(d.get("accelerationlbl").getTop())));
d.get("aylbl").setLeft((int)(d.get("axlbl").getLeft()+d.get("axlbl").getPrefWidth()));
d.get("aylbl").setTop(((int)(d.get("accelerationlbl").getTop())));
d.get("azlbl").setLeft((int)(d.get("aylbl").getLeft()+d.get("aylbl").getPrefWidth()));
d.get("azlbl").setTop(((int)(d.get("accelerationlbl").getTop())));
d.get("irlbl").setLeft((int)(0.01 * width));
d.get("irlbl").setTop((int)(d.get("plotbutton").getTop()+d.get("plotbutton").getPrefHeight()+(0.01 * height)));
d.get("irlbl").setPrefWidth((int)(0.35 * width));
d.get("buttonlbl").setLeft((int)(d.get("irlbl").getLeft()+d.get("irlbl").getPrefWidth()+(0.02*width)));
d.get("buttonlbl").setTop(((int)(d.get("irlbl").getTop())));
// Capped at 200 and at reaching 85% of width.
d.get("buttonlbl").setPrefWidth((int)(Math.min(200,(width * 0.85)-d.get("buttonlbl").getLeft())));
d.get("debuglabel").setLeft((int)(d.get("buttonlbl").getLeft()+d.get("buttonlbl").getPrefWidth()+(0.01*width)));
// Takes whatever remains up to 99% of width.
d.get("debuglabel").setPrefWidth((int)((width * 0.99) - d.get("debuglabel").getLeft() ));
d.get("debuglabel").setTop(((int)(d.get("irlbl").getTop())));
d.get("ncacceleration").setLeft((int)(0.01*width));
d.get("ncacceleration").setTop((int)(d.get("irlbl").getTop()+d.get("irlbl").getPrefHeight()+(0.01*height)));
d.get("ncacceleration").setPrefWidth((int)(width * 0.16));
d.get("ncaxlbl").setTop(((int)(d.get("ncacceleration").getTop())));
d.get("ncaylbl").setTop(((int)(d.get("ncacceleration").getTop())));
d.get("ncazlbl").setTop(((int)(d.get("ncacceleration").getTop())));
d.get("ncaxlbl").setPrefWidth((int)(width * 0.14));
d.get("ncaylbl").setPrefWidth((int)(width * 0.14));
d.get("ncazlbl").setPrefWidth((int)(width * 0.14));
// The x, y and z labels chain rightward from ncacceleration, each 14% of width.
d.get("ncaxlbl").setLeft((int)(d.get("ncacceleration").getPrefWidth()+d.get("ncacceleration").getLeft()));
d.get("ncaylbl").setLeft((int)(d.get("ncaxlbl").getLeft()+d.get("ncaxlbl").getPrefWidth()));
d.get("ncazlbl").setLeft((int)(d.get("ncaylbl").getLeft()+d.get("ncaylbl").getPrefWidth()));
// Fixed at 58% of width, whatever the chain to its left measures.
d.get("ncjoystick").setLeft((int)(0.58 * width));
d.get("ncjoystick").setTop(((int)(d.get("ncacceleration").getTop())));
d.get("ncjoystick").setPrefWidth((int)(width * 0.41));
d.get("angleslabel").setLeft((int)(0.01 * width));
// Last row: two halves, one from 1% and one from 50%, each 49% wide.
d.get("angleslabel").setTop((int)(d.get("ncacceleration").getTop()+d.get("ncacceleration").getPrefHeight()+(0.01*height)));
d.get("angleslabel").setPrefWidth((int)(0.49 * width));
d.get("speedlabel").setLeft((int)(0.50 * width));
d.get("speedlabel").setTop(((int)(d.get("angleslabel").getTop())));
d.get("speedlabel").setPrefWidth((int)(0.49 * width));
        }
}
