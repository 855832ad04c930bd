/*
 * Checks bank card numbers against a remote card-BIN lookup service and turns the bank code in its
 * JSON reply into a Chinese bank name. Both checking methods build the same lookup URL from
 * cardBinUrl, fetch it through requestGet and parse the reply with fastjson. bankCardValidity
 * reduces the reply to its "validated" flag. bankCardValidityInfo returns the whole reply after
 * swapping its "bank" code for the name held in bankJSONObject. All HTTP traffic goes through one
 * lazily created OkHttpClient kept in a static field.
 */
package com.net.juyou.redirect.resolverB.util;

import com.alibaba.fastjson.JSONObject;
import com.net.juyou.classroot.util.Util;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AuthenticationUtil {

    /**
     * Shared by every call of requestGet; it stays null until the first request creates it, and a
     * client assigned here beforehand is reused as is.
     */
    public static OkHttpClient mOkHttpClient;

    /** Host of the card-BIN lookup; tests aim it at the replacement server. */
    public static String cardBinUrl = System.getProperty("juyou.cardbin.url", "https://ccdcapi.alipay.com");

    /**
     * Maps each bank code that the lookup reply may carry in its "bank" field to the bank's
     * Chinese name. It is parsed once when the class loads and only read by bankCardValidityInfo;
     * a code absent from this table is left untranslated.
     */
    public static JSONObject bankJSONObject = JSONObject.parseObject("{" +
            "\"CDB\":\"国家开发银行\"," +
            "\"ICBC\":\"中国工商银行\"," +
            "\"ABC\":\"中国农业银行\"," +
            "\"BOC\":\"中国银行\"," +
            "\"CCB\":\"中国建设银行\"," +
            "\"PSBC\":\"中国邮政储蓄银行\"," +
            "\"COMM\":\"交通银行\"," +
            "\"CMB\":\"招商银行\"," +
            "\"SPDB\":\"上海浦东发展银行\"," +
            "\"CIB\":\"兴业银行\"," +
            "\"HXBANK\":\"华夏银行\"," +
            "\"GDB\":\"广东发展银行\"," +
            "\"CMBC\":\"中国民生银行\"," +
            "\"CITIC\":\"中信银行\"," +
            "\"CEB\":\"中国光大银行\"," +
            "\"EGBANK\":\"恒丰银行\"," +
            "\"CZBANK\":\"浙商银行\"," +
            "\"BOHAIB\":\"渤海银行\"," +
            "\"SPABANK\":\"平安银行\"," +
            "\"SHRCB\":\"上海农村商业银行\"," +
            "\"YXCCB\":\"玉溪市商业银行\"," +
            "\"YDRCB\":\"尧都农商行\"," +
            "\"BJBANK\":\"北京银行\"," +
            "\"SHBANK\":\"上海银行\"," +
            "\"JSBANK\":\"江苏银行\"," +
            "\"HZCB\":\"杭州银行\"," +
            "\"NJCB\":\"南京银行\"," +
            "\"NBBANK\":\"宁波银行\"," +
            "\"HSBANK\":\"徽商银行\"," +
            "\"CSCB\":\"长沙银行\"," +
            "\"CDCB\":\"成都银行\"," +
            "\"CQBANK\":\"重庆银行\"," +
            "\"DLB\":\"大连银行\"," +
            "\"NCB\":\"南昌银行\"," +
            "\"FJHXBC\":\"福建海峡银行\"," +
            "\"HKB\":\"汉口银行\"," +
            "\"WZCB\":\"温州银行\"," +
            "\"QDCCB\":\"青岛银行\"," +
            "\"TZCB\":\"台州银行\"," +
            "\"JXBANK\":\"嘉兴银行\"," +
            "\"CSRCB\":\"常熟农村商业银行\"," +
            "\"NHB\":\"南海农村信用联社\"," +
            "\"CZRCB\":\"常州农村信用联社\"," +
            "\"H3CB\":\"内蒙古银行\"," +
            "\"SXCB\":\"绍兴银行\"," +
            "\"SDEB\":\"顺德农商银行\"," +
            "\"WJRCB\":\"吴江农商银行\"," +
            "\"ZBCB\":\"齐商银行\"," +
            "\"GYCB\":\"贵阳市商业银行\"," +
            "\"ZYCBANK\":\"遵义市商业银行\"," +
            "\"HZCCB\":\"湖州市商业银行\"," +
            "\"DAQINGB\":\"龙江银行\"," +
            "\"JINCHB\":\"晋城银行JCBANK\"," +
            "\"ZJTLCB\":\"浙江泰隆商业银行\"," +
            "\"GDRCC\":\"广东省农村信用社联合社\"," +
            "\"DRCBCL\":\"东莞农村商业银行\"," +
            "\"MTBANK\":\"浙江民泰商业银行\"," +
            "\"GCB\":\"广州银行\"," +
            "\"LYCB\":\"辽阳市商业银行\"," +
            "\"JSRCU\":\"江苏省农村信用联合社\"," +
            "\"LANGFB\":\"廊坊银行\"," +
            "\"CZCB\":\"浙江稠州商业银行\"," +
            "\"DYCB\":\"德阳商业银行\"," +
            "\"JZBANK\":\"晋中市商业银行\"," +
            "\"BOSZ\":\"苏州银行\"," +
            "\"GLBANK\":\"桂林银行\"," +
            "\"URMQCCB\":\"乌鲁木齐市商业银行\"," +
            "\"CDRCB\":\"成都农商银行\"," +
            "\"ZRCBANK\":\"张家港农村商业银行\"," +
            "\"BOD\":\"东莞银行\"," +
            "\"LSBANK\":\"莱商银行\"," +
            "\"BJRCB\":\"北京农村商业银行\"," +
            "\"TRCB\":\"天津农商银行\"," +
            "\"SRBANK\":\"上饶银行\"," +
            "\"FDB\":\"富滇银行\"," +
            "\"CRCBANK\":\"重庆农村商业银行\"," +
            "\"ASCB\":\"鞍山银行\"," +
            "\"NXBANK\":\"宁夏银行\"," +
            "\"BHB\":\"河北银行\"," +
            "\"HRXJB\":\"华融湘江银行\"," +
            "\"ZGCCB\":\"自贡市商业银行\"," +
            "\"YNRCC\":\"云南省农村信用社\"," +
            "\"JLBANK\":\"吉林银行\"," +
            "\"DYCCB\":\"东营市商业银行\"," +
            "\"KLB\":\"昆仑银行\"," +
            "\"ORBANK\":\"鄂尔多斯银行\"," +
            "\"XTB\":\"邢台银行\"," +
            "\"JSB\":\"晋商银行\"," +
            "\"TCCB\":\"天津银行\"," +
            "\"BOYK\":\"营口银行\"," +
            "\"JLRCU\":\"吉林农信\"," +
            "\"SDRCU\":\"山东农信\"," +
            "\"XABANK\":\"西安银行\"," +
            "\"HBRCU\":\"河北省农村信用社\"," +
            "\"NXRCU\":\"宁夏黄河农村商业银行\"," +
            "\"GZRCU\":\"贵州省农村信用社\"," +
            "\"FXCB\":\"阜新银行\"," +
            "\"HBHSBANK\":\"湖北银行黄石分行\"," +
            "\"ZJNX\":\"浙江省农村信用社联合社\"," +
            "\"XXBANK\":\"新乡银行\"," +
            "\"HBYCBANK\":\"湖北银行宜昌分行\"," +
            "\"LSCCB\":\"乐山市商业银行\"," +
            "\"TCRCB\":\"江苏太仓农村商业银行\"," +
            "\"BZMD\":\"驻马店银行\"," +
            "\"GZB\":\"赣州银行\"," +
            "\"WRCB\":\"无锡农村商业银行\"," +
            "\"BGB\":\"广西北部湾银行\"," +
            "\"GRCB\":\"广州农商银行\"," +
            "\"JRCB\":\"江苏江阴农村商业银行\"," +
            "\"BOP\":\"平顶山银行\"," +
            "\"TACCB\":\"泰安市商业银行\"," +
            "\"CGNB\":\"南充市商业银行\"," +
            "\"CCQTGB\":\"重庆三峡银行\"," +
            "\"XLBANK\":\"中山小榄村镇银行\"," +
            "\"HDBANK\":\"邯郸银行\"," +
            "\"KORLABANK\":\"库尔勒市商业银行\"," +
            "\"BOJZ\":\"锦州银行\"," +
            "\"QLBANK\":\"齐鲁银行\"," +
            "\"BOQH\":\"青海银行\"," +
            "\"YQCCB\":\"阳泉银行\"," +
            "\"SJBANK\":\"盛京银行\"," +
            "\"FSCB\":\"抚顺银行\"," +
            "\"ZZBANK\":\"郑州银行\"," +
            "\"SRCB\":\"深圳农村商业银行\"," +
            "\"BANKWF\":\"潍坊银行\"," +
            "\"JJBANK\":\"九江银行\"," +
            "\"JXRCU\":\"江西省农村信用\"," +
            "\"HNRCU\":\"河南省农村信用\"," +
            "\"GSRCU\":\"甘肃省农村信用\"," +
            "\"SCRCU\":\"四川省农村信用\"," +
            "\"GXRCU\":\"广西省农村信用\"," +
            "\"SXRCCU\":\"陕西信合\"," +
            "\"WHRCB\":\"武汉农村商业银行\"," +
            "\"YBCCB\":\"宜宾市商业银行\"," +
            "\"KSRB\":\"昆山农村商业银行\"," +
            "\"SZSBK\":\"石嘴山银行\"," +
            "\"HSBK\":\"衡水银行\"," +
            "\"XYBANK\":\"信阳银行\"," +
            "\"NBYZ\":\"鄞州银行\"," +
            "\"ZJKCCB\":\"张家口市商业银行\"," +
            "\"XCYH\":\"许昌银行\"," +
            "\"JNBANK\":\"济宁银行\"," +
            "\"CBKF\":\"开封市商业银行\"," +
            "\"WHCCB\":\"威海市商业银行\"," +
            "\"HBC\":\"湖北银行\"," +
            "\"BOCD\":\"承德银行\"," +
            "\"BODD\":\"丹东银行\"," +
            "\"JHBANK\":\"金华银行\"," +
            "\"BOCY\":\"朝阳银行\"," +
            "\"LSBC\":\"临商银行\"," +
            "\"BSB\":\"包商银行\"," +
            "\"LZYH\":\"兰州银行\"," +
            "\"BOZK\":\"周口银行\"," +
            "\"DZBANK\":\"德州银行\"," +
            "\"SCCB\":\"三门峡银行\"," +
            "\"AYCB\":\"安阳银行\"," +
            "\"ARCU\":\"安徽省农村信用社\"," +
            "\"HURCB\":\"湖北省农村信用社\"," +
            "\"HNRCC\":\"湖南省农村信用社\"," +
            "\"NYNB\":\"广东南粤银行\"," +
            "\"LYBANK\":\"洛阳银行\"," +
            "\"NHQS\":\"农信银清算中心\"," +
            "\"CBBQS\":\"城市商业银行资金清算中心\"" +
            "}");

    /**
     * The name, ID number and mobile are only tested for emptiness, and either way the result is
     * the card-only check from bankCardValidity. realname is trimmed before the test, so a null
     * realname throws, while idcard and moblie are compared as given.
     */
    public static boolean bankCardAuthentication(String bankcard,String realname,String idcard,String moblie) {
        if (("".equals(realname.trim()))||("".equals(idcard))||"".equals(moblie)){
            return bankCardValidity(bankcard);
        }
        return bankCardValidity(bankcard);
    }

    /**
     * 银行卡真假验证
     */
    public static boolean bankCardValidity(String bankcard) {
        // The card number is appended without encoding, so it has to be plain digits for the query
        // string to stay well formed.
        String url = cardBinUrl + "/validateAndCacheCardInfo.json?cardNo=" + bankcard + "&cardBinCheck=true";
        JSONObject jsonObject = JSONObject.parseObject(requestGet(url));
        // The card check answers with a "validated" flag; a missing reply or flag counts as false.
        return jsonObject != null && Boolean.TRUE.equals(jsonObject.getBoolean("validated"));
    }

    /**
     * 银行卡真假验证，并附带银行名称
     */
    public static JSONObject bankCardValidityInfo(String bankcard) {
        // Same lookup as bankCardValidity; here the full reply is handed back so callers can read
        // fields besides "validated".
        String url = cardBinUrl + "/validateAndCacheCardInfo.json?cardNo=" + bankcard + "&cardBinCheck=true";
        JSONObject jsonObject = JSONObject.parseObject(requestGet(url));
        // A null parse result is passed on as null rather than as an empty object, so callers must
        // check for it.
        if (jsonObject == null) {
            return null;
        }
        // An unknown or missing code yields null, and the code is then kept as it is.
        String bank = bankJSONObject.getString(jsonObject.getString("bank"));
        if (bank != null) {
            // The reply object itself is modified and returned, so its "bank" field then holds the
            // mapped name, e.g. "ICBC" becomes the Chinese name listed for it, instead of the
            // code.
            jsonObject.put("bank", bank);
        }
        return jsonObject;
    }

    /**
     * Sends a POST with an empty form body to the URL, with all parameters carried in its query
     * string, and returns the response body as text. A non-2xx status or any thrown exception
     * yields the empty string, so an empty result stands for both a failure and an empty reply.
     */
    public static String requestGet(String url) {
        //首先创建OKHttpClient
        if (mOkHttpClient == null) {
            // Created on first use and kept in the static field, so later calls share its
            // connection pool.
            mOkHttpClient = new OkHttpClient();
        }
        String json = "";
        try {
            FormBody.Builder formBody = new FormBody.Builder();
            Request.Builder requestBuilder = new Request.Builder()
                    .addHeader("Connection", "close")
                    .addHeader("userid", Util.userid);
            RequestBody body = formBody.build();
            Request request = requestBuilder.url(url).post(body).build();
            Call call = mOkHttpClient.newCall(request);
            Response response = call.execute();
            // Only a 2xx status reads the body, and string() consumes and closes it; the other
            // branch closes the response explicitly so its connection is released.
            if (response.isSuccessful()) {
                json = response.body().string();
            } else {
                response.close();
            }
        } catch (Exception e) {
            // Network errors and IOExceptions from execute are printed to standard output and
            // swallowed, leaving json empty.
            System.out.println(e);
        }
        return json;
    }

}
