/*
 * Launch screen that sets up the shared audio chip wrapper, stores the screen size in
 * MyApplication and initialises PreferenceUtil. It then opens Help while the help preference is 0,
 * or MainActivity otherwise. It finishes itself at once, so it does not stay on the back stack.
 * The setup runs before either screen starts, because later screens read the stored size when they
 * are created.
 */
package com.valrelio.ljj.wanjiadenghuo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import generalplus.com.GPLib.ComAir5Wrapper;

/**
 * 开机启动界面
 */
public class StartActivty extends Activity {
	
	/**
	 * Static, so every StartActivty instance shares this one configured wrapper.
	 */
	static ComAir5Wrapper m_ComAir5 = new ComAir5Wrapper();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setComairParms();
		screemSize();
		PreferenceUtil.init(this);
		
		// PreferenceUtil.init must run first; a missing help value defaults to 0, which shows
		// Help.
		if (PreferenceUtil.getInt("help", 0)==0) {
			Intent it=new Intent();
			it.setClass(this, Help.class);
			startActivity(it);
		}else {
			Intent it=new Intent();
			it.setClass(this, MainActivity.class);
			startActivity(it);
		}
		
		finish();
	}
	
	/**
	 * 获取分辨率大小
	 */
	public void screemSize(){
		ScreemSize screemSize=new ScreemSize();
		DisplayMetrics metric=new DisplayMetrics();
		MyApplication.setScreemW(screemSize.screemSize(this, metric).get("SWIDTH"));
		// Each call refills the same metric and builds a new map; this second call is only for the
		// height.
		MyApplication.setScreemH(screemSize.screemSize(this, metric).get("SHIGH"));
	}
	
	/**
	 * 芯片参数设置
	 */
	private void setComairParms() {
		// Decode and encode get the same settings: central frequency 12000 and iDfValue 50.
		m_ComAir5.SetComAir5Property(
				ComAir5Wrapper.eComAir5PropertyTarget.eComAir5PropertyTarget_Decode
						.ordinal(),
						ComAir5Wrapper.eComAir5Property.eComAir5Property_CentralFreq.ordinal(), 
						12000
				);
		m_ComAir5.SetComAir5Property(
						ComAir5Wrapper.eComAir5PropertyTarget.eComAir5PropertyTarget_Encode
								.ordinal(),
						ComAir5Wrapper.eComAir5Property.eComAir5Property_CentralFreq.ordinal(), 
						12000
				);
		m_ComAir5.SetComAir5Property(
				ComAir5Wrapper.eComAir5PropertyTarget.eComAir5PropertyTarget_Decode
						.ordinal(),
						ComAir5Wrapper.eComAir5Property.eComAir5Property_iDfValue.ordinal(), 50);
		m_ComAir5.SetComAir5Property(
						ComAir5Wrapper.eComAir5PropertyTarget.eComAir5PropertyTarget_Encode
								.ordinal(),
						ComAir5Wrapper.eComAir5Property.eComAir5Property_iDfValue.ordinal(), 50);
	}
}
