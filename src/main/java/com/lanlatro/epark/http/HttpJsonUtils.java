package com.lanlatro.epark.http;

import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * JSON 数据工具类
 */
public class HttpJsonUtils {

    /**
     * 空对象 JSON 字符串常量
     */
    public static final String EMPTY_OBJECT_JSON = "{}";

    /**
     * 空数组 JSON 字符串常量
     */
    public static final String EMPTY_ARRAY_JSON = "[]";

    /**
     * 空字符串常量
     */
    public static final String EMPTY_STRING = "";

    /**
     * 版本号 1.0
     */
    public static final double SCALE_LEVEL_1 = 1.00D;

    /**
     * 版本号 1.1
     */
    public static final double SCALE_LEVEL_2 = 1.10D;

    /**
     * 版本号 1.2
     */
    public static final double SCALE_LEVEL_3 = 1.20D;

    /**
     * 默认版本号 1.0
     */
    public static final double SCALE_DEFAULT_1 = SCALE_LEVEL_1;

    /**
     * 默认版本号 1.1
     */
    public static final double SCALE_DEFAULT_2 = SCALE_LEVEL_2;

    /**
     * 默认版本号 1.2
     */
    public static final double SCALE_DEFAULT_3 = SCALE_LEVEL_3;


    /**
     * 日期类型适配器
     */
    public static final DateDeserializer DATE_DESERIALIZER = new DateDeserializer();


    /**
     * <b>说明</b>：该函数用于返回数据对象对应的 JSON 字符串。<br>
     * <b>注意</b>：当给定数据对象的类型不能进行 JSON 转换时，该函数将会把类型为数组或集合的数据同一转换为空数组[]，而其他类型的数据将会转换为空对象{}。
     *
     * @param dataObj         数据对象
     * @param type            数据对象对应的类型
     * @param usePrettyFormat 是否启动友好的格式化
     * @param scale           版本号
     * @param dateFormat      日期格式
     * @param serializeNulls  是否序列化空（null）值
     * @return 该数据对象对应的 JSON 字符串
     */
    public static String toJson(Object dataObj, Type type, boolean usePrettyFormat, Double scale, String dateFormat, boolean serializeNulls) {
        String jsonResult = EMPTY_STRING;
        if (dataObj == null) return jsonResult;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, DATE_DESERIALIZER);
        if (usePrettyFormat) gsonBuilder.setPrettyPrinting();
        if (scale != null) gsonBuilder.setVersion(scale.doubleValue());
        gsonBuilder.setDateFormat(isEmpty(dateFormat) ? EMPTY_STRING : dateFormat);
        if (serializeNulls) gsonBuilder.serializeNulls();
        jsonResult = toJson(dataObj, type, gsonBuilder);
        return jsonResult;
    }

    /**
     * <b>说明</b>：该函数用于返回数据对象对应的 JSON 字符串。
     *
     * @param dataObj 数据对象
     * @return 该数据对象对应的 JSON 字符串
     */
    public static String toJson(Object dataObj) {
        return toJson(dataObj, null, false, null, null, false);
    }

    /**
     * <b>说明</b>：该函数用于返回数据对象对应的 JSON 字符串。<br>
     * <b>注意</b>：当给定数据对象的类型不能进行 JSON 转换时，该函数将会把类型为数组或集合的数据同一转换为空数组[]，而其他类型的数据将会转换为空对象{}。
     *
     * @param dataObj    数据对象
     * @param dateFormat 日期格式化的格式
     * @return 该数据对象对应的 JSON 字符串
     */
    public static String toJson(Object dataObj, String dateFormat) {
        return toJson(dataObj, null, false, null, dateFormat, true);
    }

    /**
     * <b>说明</b>：该函数用于返回数据对象对应的 JSON 字符串。
     *
     * @param dataObj 数据对象
     * @param scale   版本号
     * @return 该数据对象对应的 JSON 字符串
     */
    public static String toJson(Object dataObj, Double scale) {
        return toJson(dataObj, null, false, scale, null, true);
    }

    /**
     * <b>说明</b>：该函数用于返回数据对象对应的 JSON 字符串。<br>
     * <b>注意</b>：本方法将不会设置版本号。
     *
     * @param dataObj        数据对象
     * @param serializeNulls 是否序列化空（null）值
     * @return 该数据对象对应的 JSON 字符串
     */
    public static String toJson(Object dataObj, boolean serializeNulls) {
        return toJson(dataObj, null, false, null, null, serializeNulls);
    }

    /**
     * <b>说明</b>：该函数用于返回数据对象对应的 JSON 字符串。<br>
     * <b>注意</b>：可以设置版本号。
     *
     * @param dataObj        数据对象
     * @param scale          版本号
     * @param serializeNulls 是否序列化空（null）值
     * @return 该数据对象对应的 JSON 字符串
     */
    public static String toJson(Object dataObj, Double scale, boolean serializeNulls) {
        return toJson(dataObj, null, false, scale, null, serializeNulls);
    }

    /**
     * <b>说明</b>：该函数用于返回数据对象对应的 JSON 字符串。<br>
     * <b>注意</b>：当给定数据对象的类型不能进行 JSON 转换时，该函数将会把类型为数组或集合的数据同一转换为空数组[]，而其他类型的数据将会转换为空对象{}；
     * 该函数将不会设置版本号。
     *
     * @param dataObj 数据对象
     * @param type    数据对象对应的类型
     * @return 该数据对象对应的 JSON 字符串
     */
    public static String toJson(Object dataObj, Type type) {
        return toJson(dataObj, type, false, null, null, true);
    }

    /**
     * <b>说明</b>：该函数用于返回数据对象对应的 JSON 字符串。<br>
     * <b>注意</b>：当给定数据对象的类型不能进行 JSON 转换时，该函数将会把类型为数组或集合的数据同一转换为空数组[]，而其他类型的数据将会转换为空对象{}。
     *
     * @param dataObj 数据对象
     * @param type    数据对象对应的类型
     * @param scale   版本号
     * @return 该数据对象对应的 JSON 字符串
     */
    public static String toJson(Object dataObj, Type type, Double scale) {
        return toJson(dataObj, type, false, scale, null, true);
    }

    /**
     * <b>说明</b>：该函数用于返回数据对象对应的 JSON 字符串。<br>
     * <b>注意</b>：当给定数据对象的类型不能进行 JSON 转换时，该函数将会把类型为数组或集合的数据同一转换为空数组[]，而其他类型的数据将会转换为空对象{}；
     * 该函数将不会设置版本号。
     *
     * @param dataObj        数据对象
     * @param type           数据对象对应的类型
     * @param serializeNulls 是否序列化空（null）值
     * @return 该数据对象对应的 JSON 字符串
     */
    public static String toJson(Object dataObj, Type type, boolean serializeNulls) {
        return toJson(dataObj, type, false, null, null, serializeNulls);
    }

    /**
     * <b>说明</b>：该函数用于返回数据对象对应的 JSON 字符串。<br>
     * <b>注意</b>：当给定数据对象的类型不能进行 JSON 转换时，该函数将会把类型为数组或集合的数据同一转换为空数组[]，而其他类型的数据将会转换为空对象{}。
     *
     * @param dataObj        数据对象
     * @param type           数据对象对应的类型
     * @param scale          版本号
     * @param serializeNulls 是否序列化空（null）值
     * @return 该数据对象对应的 JSON 字符串
     */
    public static String toJson(Object dataObj, Type type, Double scale, boolean serializeNulls) {
        return toJson(dataObj, type, false, scale, null, serializeNulls);
    }

    /**
     * <b>说明</b>：该函数用于获取数据对象的 JSON 字符串。<br>
     * <b>注意</b>：当给定数据对象的类型不能进行 JSON 转换时，该函数将会把类型为数组或集合的数据同一转换为空数组[]，而其他类型的数据将会转换为空对象{}，并输出错误日志。
     *
     * @param dataObj 数据对象
     * @param type    数据对象的类型
     * @param builder Gson 构造器，为空时使用默认配置
     * @return 返回数据对象的 JSON 字符串
     */
    public static String toJson(Object dataObj, Type type, GsonBuilder builder) {
        if (dataObj == null) return EMPTY_STRING;
        Gson gson = null;
        if (builder == null) {
            gson = new Gson();
        } else {
            gson = builder.create();
        }
        String json = null;
        try {
            if (type == null)
                json = gson.toJson(dataObj);
            else
                json = gson.toJson(dataObj, type);
        } catch (Exception e) {
            LogUtils.error(dataObj.getClass().getName() + " 转换 JSON 字符串时，发生异常！" + e.toString());
            //错误处理
            if (dataObj instanceof Collection || dataObj instanceof Iterator
                    || dataObj instanceof Enumeration
                    || dataObj.getClass().isArray()) {
                json = EMPTY_ARRAY_JSON;
            } else {
                json = EMPTY_OBJECT_JSON;
            }

        }
        return json;
    }

    /**
     * <b>说明</b>：该函数用于把 JSON 字符串反序列化为指定类型的对象。<br>
     * <b>注意</b>：解析失败时返回 null，不输出日志。
     *
     * @param json       JSON 字符串
     * @param typeToken  Type标记实例
     * @param dateFormat 日期格式化的格式（当前未使用）
     * @return 封装 JSON 字符串的数据对象
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken, String dateFormat) {
        //做参数合法性判断
        if (isEmpty(json)) {
            return null;
        }

        //初始化参数构造器
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, DATE_DESERIALIZER);


        //日期格式参数目前未生效
        if (isEmpty(dateFormat)) {
        }

        //构造 Gson 实例
        final Gson gson = gsonBuilder.create();

        //初始化 T 类型的数据对象的值对象
        T data = null;

        //转换成实体数据对象
        try {
            data = gson.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            //解析失败时返回 null
        }

        //返回 T 类型的数据对象
        return data;
    }

    /**
     * <b>说明</b>：该函数用于把 JSON 字符串反序列化为指定类型的对象。<br>
     * <b>注意</b>：该函数不支持自定义日期格式化。
     *
     * @param json      JSON 字符串
     * @param typeToken Type标记实例
     * @return 封装 JSON 字符串的数据对象
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return fromJson(json, typeToken, null);
    }

    /**
     * <b>说明</b>：该函数用于把 JSON 字符串反序列化为指定类型的对象。<br>
     * <b>注意</b>：解析失败时输出错误日志并返回 null。
     *
     * @param json       JSON 字符串
     * @param type       类的 Class 标记实例
     * @param dateFormat 日期格式化的格式（当前未使用）
     * @return 封装 JSON 字符串的数据对象
     */
    public static <T> T fromJson(String json, Class<T> type, String dateFormat) {
        //做参数合法性判断
        if (isEmpty(json)) {
            return null;
        }

        //初始化参数构造器
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, DATE_DESERIALIZER);


        //日期格式参数目前未生效
        if (isEmpty(dateFormat)) {
        }

        //构造 Gson 实例
        final Gson gson = gsonBuilder.create();

        //初始化 T 类型的数据对象的值对象
        T data = null;
        //转换成实体数据对象
        try {
            data = gson.fromJson(json, type);
        } catch (Exception e) {
            //错误处理
            LogUtils.error(json + "");
            e.printStackTrace();
        }

        //返回 T 类型的数据对象
        return data;
    }

    /**
     * <b>说明</b>：该函数用于把 JSON 字符串反序列化为指定类型的对象。<br>
     * <b>注意</b>：该函数不支持自定义日期格式化。
     *
     * @param json JSON 字符串
     * @param type 类的 Class 标记实例
     * @return 封装 JSON 字符串的数据对象
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return fromJson(json, type, null);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
