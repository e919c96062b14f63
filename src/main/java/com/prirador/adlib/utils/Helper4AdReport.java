/*
 * Sends ad click, show and step reports through reporter objects whose classes come from the
 * module's environment config. Each report builds a fresh reporter by reflection using a
 * one-argument constructor, and a failed lookup or construction returns null, which makes that
 * report a silent no-op. Callers choose channels with bit flags: the infoc channel takes a
 * ParamInfocData and the business channel takes a ParamBusinessRptData holding a one-element ad
 * list.
 */
package com.prirador.adlib.utils;

import android.text.TextUtils;
import android.view.View;

import app.log.AppLog;

import com.prirador.adlib.AdModuleImpl;
import com.prirador.adlib.framework.AdAction;
import com.prirador.adlib.framework.AdEnvCfg;
import com.prirador.adlib.framework.IAd;
import com.prirador.adlib.framework.Params;
import com.prirador.adlib.reports.ParamBusinessRptData;
import com.prirador.adlib.reports.ParamInfocData;
import com.prirador.adlib.reports.cmadsdk_business_base;
import com.prirador.adlib.reports.cmadsdk_step_infoc_base;
import com.prirador.adlib.utils.viewmonitor.IViewCheckerListener;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class Helper4AdReport {
	/**
	 * Bit flags combined with OR. For example, 3 requests both an infoc and a business report,
	 * since 3 & 1 == 1 and 3 & 2 == 2.
	 */
	public static int FLAG_REPORT_INFOC = 1;
	public static int FLAG_REPORT_BUSSINESS = 1 << 1;
	public static int FLAG_DELAY_CHECK = 1 << 2;
	
	public static boolean haveInfoCFlag(int nFlags) {
		return ((nFlags & FLAG_REPORT_INFOC) == FLAG_REPORT_INFOC);
	}
	
	public static boolean haveBussinessFlag(int nFlags) {
		return ((nFlags & FLAG_REPORT_BUSSINESS) == FLAG_REPORT_BUSSINESS);
	}
	
	
	
	
	/**
	 * Looks up the configured class's public constructor taking ParamInfocData and invokes it. A
	 * missing constructor, an abstract class or an exception thrown by the constructor all end in
	 * the catch blocks and return null.
	 */
	static public cmadsdk_step_infoc_base createAdReporterInfoc(ParamInfocData paramInfoc) {
		Params adEnvCfg = AdModuleImpl.getInstance().getAdEnvCfg();
		if (null == adEnvCfg) {return null;}		

		Class cls = (Class) adEnvCfg.getObject(AdEnvCfg.KEY_AD_REPORTER_CLASS_INFOC,null);
		if (null == cls) {
			return null;
		}
		
		Object objRet;
		try {
			Constructor cst = cls.getConstructor(ParamInfocData.class);
			if (null == cst) { return null; }
			
			objRet = cst.newInstance(paramInfoc);
		} catch (InstantiationException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		} catch (Exception ex) {
			AppLog.log("AdModuleImpl", ex.toString());
			return null;
		}
		
		if (null == objRet) { return null; }
		
		return (cmadsdk_step_infoc_base)objRet;
	}
	
	/**
	 * Same reflective construction as the infoc reporter, using the business reporter class and a
	 * ParamBusinessRptData constructor.
	 */
	static public cmadsdk_business_base createAdReporterBussiness(ParamBusinessRptData paramAdIoc) {
		Params adEnvCfg = AdModuleImpl.getInstance().getAdEnvCfg();
		if (null == adEnvCfg) {return null;}		

		Class cls = (Class) adEnvCfg.getObject(AdEnvCfg.KEY_AD_REPORTER_CLASS_BUSSINESS,null);
		if (null == cls) {
			return null;
		}
		
		Object objRet = null;
		try {
			Constructor cst = cls.getConstructor(ParamBusinessRptData.class);
			if (null == cst) { return null; }
			
			objRet = cst.newInstance(paramAdIoc);
		} catch (InstantiationException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		} catch (Exception ex) {
			AppLog.log("AdModuleImpl", ex.toString());
			return null;
		}
		
		if (null == objRet) { return null; }
		
		return (cmadsdk_business_base)objRet;
	}

	public static boolean reportAdInstalled(String strPosId, String strAdName,
			String strAdWebSite, String strAdUrl, String strAdMd5, int nFlags,
			int nAdStyle) {

		return true;
	}

	public static boolean reportAdDldSucess(String strPosId, String strAdName,
			String strAdWebSite, String strAdUrl, String strAdMd5, int nFlags,
			int nAdStyle) {

		return true;
	}
	
	
	/**
	 * Returns false only for a null ad, and true otherwise even when no flag is set or no reporter
	 * could be built. The click style is stored under the ad position key.
	 */
	public static boolean reportAdClick(String posId,IAd ad,
			int flags, int clickStyle) {

		if(null == ad) {return false;}
		
		if (haveInfoCFlag(flags)) {
			ParamInfocData paramInfocData = new ParamInfocData(posId,ad,AdAction.ADACTION_CLICK,0);
			paramInfocData.setInt(ParamInfocData.KEY_AD_POSITION, clickStyle);

			cmadsdk_step_infoc_base objInfoc =  createAdReporterInfoc(paramInfocData);
			if (objInfoc != null) {
				objInfoc.doReport();
			}
		}
		
		if (haveBussinessFlag(flags)) {
			List<IAd> listAd = new ArrayList<IAd>();
			listAd.add(ad);
			ParamBusinessRptData param = new ParamBusinessRptData(posId,ParamBusinessRptData.VAL_ACTION_CLICK,listAd);
			
			cmadsdk_business_base objBusiness = createAdReporterBussiness(param);
			if (null != objBusiness) {
				objBusiness.doReport();
			}
		}
		
		return true;
	}	
	
	public static void checkViewA(View root,String posId,IAd ad,
			int flags, int showStyle,IViewCheckerListener listener) {
		
	}
	
	public static void checkViewB(View root,String posId,IAd ad,
			int flags, int showStyle,IViewCheckerListener listener) {
		
	}
	
	public static void reportAdShow(View root,String posId,IAd ad,
			int flags, int showStyle,IViewCheckerListener listener) {
		if(null == ad) {return ;}
		
		
		// Only a null root view leads to an immediate report; the listener is not invoked on any
		// path.
		if (null == root) {
			reportAdShowNow(posId,ad,flags,showStyle);
		}
		else {
			// with a view nothing is reported here
			if (TextUtils.isEmpty(posId)) {
				
			}
			else if (posId.equals("3263104")) {
			}
			else {
			}
		}
	}
	
	/**
	 * Unlike reportAdClick there is no null check on the ad, and nothing is returned. Each
	 * requested channel gets its own newly built reporter.
	 */
	public static void reportAdShowNow(String posId,IAd ad,
			int flags, int showStyle) {
		if (haveInfoCFlag(flags)) {
			ParamInfocData paramInfocData = new ParamInfocData(posId,ad,AdAction.ADACTION_SHOW,0);
			paramInfocData.setInt(ParamInfocData.KEY_AD_POSITION, showStyle);
			
			cmadsdk_step_infoc_base objInfoc =  createAdReporterInfoc(paramInfocData);
			if (null != objInfoc) {
				objInfoc.doReport();
			}
		}
		
		if (haveBussinessFlag(flags)) {
			List<IAd> listAd = new ArrayList<IAd>();
			listAd.add(ad);
			ParamBusinessRptData param = new ParamBusinessRptData(posId,ParamBusinessRptData.VAL_ACTION_SHOW,listAd);
			
			cmadsdk_business_base objBusiness = createAdReporterBussiness(param);
			if (null != objBusiness) {
				objBusiness.doReport();
			}
		}
	}


	/**
	 * Skipped entirely when the module has no context, before any reflective construction is
	 * attempted.
	 */
	public static void reportInfocAdStep(ParamInfocData paramInfocData) {
		if (null == AdModuleImpl.getInstance().getContext()) {return;}
		
		cmadsdk_step_infoc_base objInfoc =  createAdReporterInfoc(paramInfocData);
		if (null == objInfoc) { return ; }

		objInfoc.doReport();
	}


}
