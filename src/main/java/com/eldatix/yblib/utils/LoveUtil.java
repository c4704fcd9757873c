/*
 * Wraps three native string functions, Love.d, Love.od and Love.oe, loading the native library the
 * first time any of them or initSo is called. Each wrapper maps the sentinel results
 * "UNSIGNATURE", "ERROR1" and "ERROR2", and any exception, to null, except that d retries through
 * od on ERROR1 or ERROR2. Each sentinel is logged only the first time it occurs per method, using
 * nine static flags.
 */
package com.eldatix.yblib.utils;

import android.content.Context;

import com.agg.common.love.Love;
import com.blankj.utilcode.util.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoveUtil {

    /**
     * Serves as both lock and flag: the check and set happen inside synchronized on this object,
     * so Love.loadSo runs once even with concurrent first callers, and a throwing loadSo leaves
     * the flag false for a later retry.
     */
    public static final AtomicBoolean isLoadSo = new AtomicBoolean();

    /**
     * One-shot log flags: 1 to 3 for d, 4 to 6 for oe, 7 to 9 for od; they are plain
     * unsynchronized statics, so concurrent first failures may log more than once.
     */
    public static boolean isReport1,isReport2,isReport3,isReport4,isReport5,
            isReport6,isReport7,isReport8,isReport9;

    /**
     * Returns the native result, null for UNSIGNATURE or an exception, or od's result for ERROR1
     * and ERROR2, so it can also be null when od fails.
     */
    public static String d(Context context,String a){

        synchronized (isLoadSo) {
            if (!isLoadSo.get()) {
                Love.loadSo();
                isLoadSo.set(true);
            }
        }
        try {
            String o = Love.d(context, a);
            if("UNSIGNATURE".equals(o)){
                if(!isReport1){
                    LogUtils.i("Tracer:Class name = LoveUtil ,methodname = ---d ---- 26 -- UNSIGNATURE  ");
                    isReport1 = true;
                }
                return null;
            }else if("ERROR1".equals(o)){
                if(!isReport2) {
                    LogUtils.i("Tracer:Class name = LoveUtil ,methodname = ---d ---- 33 -- ERROR1 ");
                    isReport2 = true;
                }
                o = od(context, a);
                LogUtils.i("Tracer:Class name = LoveUtil ,methodname = d ,---- 37 -- o = "+o);
                return o;
            }else if("ERROR2".equals(o)){
                if(!isReport3) {
                    LogUtils.i("Tracer:Class name = LoveUtil ,methodname = d ,---- 40 -- ERROR2 ");
                    isReport3 = true;
                }
                return od(context, a);
            }else {
                return o;
            }
        } catch (Exception exception) {
            LogUtils.i("Tracer:Class name = LoveUtil ,methodname = d , ---- 34 -- error "+a+" "+exception.getMessage());
            return null;
        }

    }

    /**
     * Lets callers pay the native loading cost up front, using the same guarded block as the three
     * wrappers.
     */
    public static void initSo( ){
        synchronized (isLoadSo){
            if(!isLoadSo.get()){
                Love.loadSo();
                isLoadSo.set(true);
            }
        }
    }

    /**
     * Unlike d there is no fallback here: each of the three sentinels returns null.
     */
    public static String od(Context context,String a){
        synchronized (isLoadSo) {
            if (!isLoadSo.get()) {
                Love.loadSo();
                isLoadSo.set(true);
            }
        }
        try {
            String o = Love.od(context, a);
            if("UNSIGNATURE".equals(o)){
                if(!isReport7){
                    LogUtils.i("Tracer:Class name = LoveUtil ,methodname = ---d ---- 26 -- UNSIGNATURE  ");
                    isReport7 = true;
                }
                return null;
            }else if("ERROR1".equals(o)){
                if(!isReport8) {
                    LogUtils.i("Tracer:Class name = LoveUtil ,methodname = ---d ---- 33 -- ERROR1 ");
                    isReport8 = true;
                }
                LogUtils.i("Tracer:Class name = LoveUtil ,methodname = d ,---- 37 -- o = ");
                return null;
            }else if("ERROR2".equals(o)){
                if(!isReport9) {
                    LogUtils.i("Tracer:Class name = LoveUtil ,methodname = d ,---- 40 -- ERROR2 ");
                    isReport9 = true;
                }
                return null;
            }else {
                return o;
            }
        } catch (Exception exception) {
            LogUtils.i("Tracer:Class name = LoveUtil ,methodname = d , ---- 34 -- error "+a+" "+exception.getMessage());
            return null;
        }

    }

    /**
     * Same mapping as od, with its own flags 4 to 6.
     */
    public static String oe(Context context,String a){
        synchronized (isLoadSo) {
            if (!isLoadSo.get()) {
                Love.loadSo();
                isLoadSo.set(true);
            }
        }
        try {
            String o = Love.oe(context, a);
            if("UNSIGNATURE".equals(o)){
                if(!isReport4){
                    LogUtils.i("Tracer:Class name = LoveUtil ,methodname = ---d ---- 26 -- UNSIGNATURE  ");
                    isReport4 = true;
                }
                return null;
            }else if("ERROR1".equals(o)){
                if(!isReport5) {
                    LogUtils.i("Tracer:Class name = LoveUtil ,methodname = ---d ---- 33 -- ERROR1 ");
                    isReport5 = true;
                }
                LogUtils.i("Tracer:Class name = LoveUtil ,methodname = d ,---- 37 -- o = ");
                return null;
            }else if("ERROR2".equals(o)){
                if(!isReport6) {
                    LogUtils.i("Tracer:Class name = LoveUtil ,methodname = d ,---- 40 -- ERROR2 ");
                    isReport6 = true;
                }
                return null;
            }else {
                return o;
            }
        } catch (Exception exception) {
            LogUtils.i("Tracer:Class name = LoveUtil ,methodname = d , ---- 34 -- error "+a+" "+exception.getMessage());
            return null;
        }

    }
}
