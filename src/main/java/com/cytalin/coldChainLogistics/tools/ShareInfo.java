/*
 * Wraps one private SharedPreferences file named "userInfo" as a store for login and user
 * settings, keyed by the string constants declared here. Callers get the instance through
 * newInstance, and every read and write then goes through the static preferences field set in the
 * constructor. Strings and booleans are stored directly; objects are Java-serialized and
 * Base64-encoded, string arrays are joined with "#", maps go through Gson JSON and lists through a
 * JSONArray, all kept as strings. Every write uses commit, so it is finished when the method
 * returns.
 */
package com.cytalin.coldChainLogistics.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ShareInfo {

    /**
     * Created by the first newInstance call and returned by every later one.
     */
    private static ShareInfo userInfo;
    /**
     * uuid
     **/
    public static final String UUID = "uuid";
    public static final String LOGINNAME = "loginName";
    public static final String LOGINPASSWORD = "loginPwd";
    public static final String TOKEN = "token";
    public static final String REALNNAME = "realName";
    public static final String USERID = "userId"; //user的ID
    public static final String CORID = "corid";
    public static final String IP = "ip";
    public static final String PHOTO = "photo";
    public static final String HUANXINID = "huanxinid";
    public static final String APP_IP = "app_ip";// IP
    public static final String ROLE_TYPE = "roleType";
    public static final String CRM_ADDRESS = "crm_address";// CRM ip
    public static final String XXZX_IP = "xxzx_ip";//消息中心 ip

    /**
     * 机构名称
     **/
    public static final String CORNAME = "corname";

    /**
     * 机构IP
     **/
    public static final String ORGAN_IP = "rogan_ip";

    /**
     * 用户手机号
     **/
    public static final String USER_MOBILE = "user_mobile";

    /**
     * 联系人显示模式
     **/
    public static final String CONTACT_SHOW_MODE = "contact_show_mode";

    /**
     * 登录用户是否不再接受消息框
     **/
    public static final String NO_SHOW_DIALOG = "no_show_dialog";


    /**
     *登录用户是否不再接受信息提示框
     */
    public static final String NO_SHOW_GUIDE = "no_show_guide";

    /**
     * 冷链用户ID
     */
    public static final String COLD_CHAIN_USER_ID = "cold_chain_user_id";

    /**
     * All keys share one file, so each key must be read with the getter matching how it was
     * written; SharedPreferences throws ClassCastException when getString meets a key stored by
     * put(String, Boolean).
     */
    public static final String ISLOGIN = "islogin";

    private static final String TAG = ShareInfo.class.getSimpleName();

    /**
     * 用户最近会话列表
     */
    public static final String CONVERSATIONList = "conversation";
    /**
     * 偏好存储
     */
    private static android.content.SharedPreferences sharedPreferences = null;

    /**
     * 构造函数,初始化偏好存储
     *
     * @param context
     */
    public ShareInfo(Context context) {
        // Assigns the static field, so each new ShareInfo replaces the preferences object used by
        // every instance; all of them open the same "userInfo" file.
        this.sharedPreferences = context.getSharedPreferences("userInfo",
                context.MODE_PRIVATE);
    }

    public static ShareInfo newInstance(Context context) {
        // Only the first caller's context is used; later contexts are ignored once the instance
        // exists.
        if (userInfo == null) {
            userInfo = new ShareInfo(context);
        }
        return userInfo;
    }

    public String getString(String key) {
        // A missing key gives "", not null.
        return sharedPreferences.getString(key, "");
    }

    public boolean getBoolean(String key, boolean res) {
        return sharedPreferences.getBoolean(key, res);
    }
    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return sharedPreferences.getBoolean(key, false);
    }

    public void put(String key, String value) {
        android.content.SharedPreferences.Editor editor = sharedPreferences
                .edit();
        editor.putString(key, value);
        // commit writes synchronously and returns whether it succeeded; that result is dropped
        // here.
        editor.commit();
    }

    public void put(String key, Boolean value) {
        android.content.SharedPreferences.Editor editor = sharedPreferences
                .edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 保持对象
     *
     * @param key   key
     * @param value 对象
     */
    public void putObj(String key, Object value) {
        // The value must be Serializable; otherwise writeObject throws an IOException, which is
        // logged and nothing is stored.
        if (value != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos;
            try {
                oos = new ObjectOutputStream(baos);
                oos.writeObject(value);
                String valueBase64 = new String(Base64.encode(
                        baos.toByteArray(), Base64.DEFAULT));
                android.content.SharedPreferences.Editor editor = sharedPreferences
                        .edit();
                editor.putString(key, valueBase64);
                editor.commit();
            } catch (IOException e) {
                Log.i(TAG, e.getMessage());
            }
        } else {
            // A null value stores "", which getObject reads back as null.
            android.content.SharedPreferences.Editor editor = sharedPreferences
                    .edit();
            editor.putString(key, "");
            editor.commit();
        }
    }

    /**
     * 获取相应key直接对象
     *
     * @param key
     * @return 对象
     */
    public Object getObject(String key) {
        // Reverses putObj: Base64-decode the stored string, then deserialize it. A missing key or
        // stored "" returns null, and a read failure is logged and also returns null.
        String valueBase64 = sharedPreferences.getString(key, "");

        // 读取字节
        if ("".equals(valueBase64))
            return null;
        Object obj = null;
        byte[] base64 = Base64.decode(valueBase64.getBytes(), Base64.DEFAULT);

        // 封装到字节流
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        try {
            // 再次封装
            ObjectInputStream bis = new ObjectInputStream(bais);
            try {
                // 读取对象
                obj = bis.readObject();
            } catch (Exception e) {
                Log.i(TAG, e.getMessage());
            }
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }

        return obj;
    }

    /**
     * 获取字符串数组
     *
     * @param key
     * @return
     */
    public String[] getStringArray(String key) {
        // String.split drops trailing empty strings, so the stored "a#b#" comes back as {"a","b"};
        // a missing key gives "" and a one-element array holding "".
        String regularEx = "#";
        String[] str = null;
        String values = sharedPreferences.getString(key, "");
        str = values.split(regularEx);
        return str;
    }

    /**
     * 存入字符串数组
     *
     * @param key
     * @param values
     */
    public void put(String key, String[] values) {
        // Each value is followed by "#", e.g. {"a","b"} becomes "a#b#". A null or empty array
        // writes nothing, so the old value stays. A value that itself contains "#" comes back from
        // getStringArray as several elements.
        String regularEx = "#";
        String str = "";
        if (values != null && values.length > 0) {
            for (String value : values) {
                str += value;
                str += regularEx;
            }
            android.content.SharedPreferences.Editor et = sharedPreferences
                    .edit();
            et.putString(key, str);
            et.commit();
        }
    }

    /**
     * 向SharedPreferences中写入Map数据
     *
     * @param key   key
     * @param value map
     * @return 是否写入成功
     */
    public boolean putMap(String key, Map<String, String> value) {
        Gson gson = new Gson();
        String str = gson.toJson(value);
        android.content.SharedPreferences.Editor editor = sharedPreferences
                .edit();
        editor.putString(key, str);
        // Unlike the other writers, returns the commit result to the caller.
        return editor.commit();

    }

    /**
     * 读取SharedPreferences中的Map数据
     *
     * @param value key
     * @return null或者读取的map
     */
    public Map<String, String> getMap(String value) {
        // The new HashMap is replaced on every path: null for a missing key or a parse failure,
        // otherwise the map Gson built.
        Map<String, String> map = new HashMap<String, String>();
        String str = sharedPreferences.getString(value, "");
        Gson gson = new Gson();
        if (str.equals("")) {
            map = null;
        } else {
            try {
                map = gson.fromJson(str, new TypeToken<Map<String, String>>() {
                }.getType());// 使用Gson对其反序列化
            } catch (Exception e) {
                Log.i(TAG,e.getMessage());
                map = null;
            }
        }
        return map;
    }

    /**
     * 存储动态字符串数组
     *
     * @param key
     * @param strList
     */
    public void putlist(String key, List<String> strList) {
        // Each string becomes one JSON array element, so "#" or any other character survives the
        // round trip; an empty list stores "[]".
        JSONArray mJsonArray = new JSONArray();
        for (int i = 0; i < strList.size(); i++) {
            mJsonArray.put(strList.get(i));
        }
        android.content.SharedPreferences.Editor editor = sharedPreferences
                .edit();
        editor.putString(key, mJsonArray.toString());
        editor.commit();
    }

    /**
     * 获取动态字符串数组
     *
     * @param key
     * @return
     */
    public List<String> getlist(String key) {
        List<String> strList = new ArrayList<String>();
        String result = sharedPreferences.getString(key, "");
        try {
            // A missing key leaves result "", which the JSONArray constructor rejects with
            // JSONException; the catch then yields an empty list instead of null.
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                strList.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strList;
    }

}
