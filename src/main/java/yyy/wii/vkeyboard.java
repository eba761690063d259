/*
 * Wraps an on-screen keyboard window for B4J code. _initialize sets up the class runtime and then
 * calls the static main through a JavaObject, which builds one hidden KeyboardUI window and keeps
 * it in the static kb field. _setvisible later shows or hides that window through the static
 * setvisible, but only after _initialize has succeeded.
 */
package yyy.wii;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import b4j.example.cssutils;
import b4j.example.dateutils;

import com.codeforwin.projects.onscreenkeyboard.KeyboardUI;

import java.lang.reflect.Method;
import java.util.HashMap;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

public class vkeyboard extends B4AClass.ImplB4AClass implements BA.SubDelegator
{  
	/**
	 * Sub lookup table loaded once per class by the first instance, then shared by every later
	 * instance.
	 */
	public static HashMap<String, Method> htSubs;
	
	private void innerInitialize(BA _ba) throws Exception
	{
		// The BA is created once per instance; repeated calls reuse it and only redo the globals
		// step below.
		if (this.ba == null)
		{
			this.ba = new FxBA("yyy.wii", "yyy.wii.vkeyboard", this);
			if (htSubs == null)
			{
				this.ba.loadHtSubs(this.getClass());
				htSubs = this.ba.htSubs;
			}
			this.ba.htSubs = htSubs;
		}
		// In shell mode the globals are reset by reflection; otherwise they are requested as the
		// class_globals event.
		if (BA.isShellModeRuntimeCheck(this.ba))
		{
			this.getClass().getMethod("_class_globals", vkeyboard.class).invoke(this, new Object[]{null});
		} else
		{
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}
	
	public Common __c = null;
	public JFX _fx = null;
	public boolean _isinitialized = false;
	public JavaObject _vkbjo = null;
	public cssutils _cssutils = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public xuiviewsutils _xuiviewsutils = null;
	
	public String _class_globals() throws Exception
	{
		_fx = new JFX();
		_isinitialized = false;
		_vkbjo = new JavaObject();
		return "";
	}
	
	public String _initialize(BA ba) throws Exception
	{
		innerInitialize(ba);
		try {
			// Binding to the class statically makes RunMethod call the static main. Any failure
			// there is logged and leaves _isinitialized false.
			_vkbjo.InitializeStatic("yyy.wii.vkeyboard");
			_vkbjo.RunMethod("main", (Object[]) Common.Null);
			_isinitialized = true;
		} catch (Exception e)
		{
			this.ba.setLastException(e);
			Common.LogImpl("429491206", BA.ObjectToString(Common.LastException(this.ba)), 0);
			_isinitialized = false;
		}
		return "";
	}
	
	public String _setvisible(boolean v) throws Exception
	{
		// Calls made before a successful _initialize are ignored.
		if (_isinitialized)
		{
			_vkbjo.RunMethod("setvisible", new Object[]{v});
		}
		return "";
	}
	
	@Override
	public Object callSub(String method, Object sender, Object[] args) throws Exception
	{
		BA.senderHolder.set(sender);
		// No subs are dispatched by this class, so every lookup reports SubNotFound.
		return BA.SubDelegator.SubNotFound;
	}
	
	static public KeyboardUI kb = null;
	
	public static void main() throws Exception {
		try { 
			// A failure here keeps the default look and feel; a window that cannot be created
			// throws to the caller.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {System.out.println("Unable to set look and feel");}
			
		kb = new KeyboardUI();
		// Closing the window only hides it, so kb stays usable for later setvisible calls.
		kb.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		kb.setVisible(false);
	}
	
	public static void setvisible(boolean v) throws ClassNotFoundException,
	InstantiationException, IllegalAccessException,
	UnsupportedLookAndFeelException {
		try { 
			// If main has not run, kb is null; the resulting exception is caught and printed
			// rather than thrown.
			kb.setVisible(v);
		} catch (Exception e) {System.out.println("set visible errorl");}
	}		
	
}
