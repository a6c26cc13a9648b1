/*
 * Forwards game and purchase analytics events through one of three paths: straight to
 * GameReportHelper, to WhalerGameHelper with an empty extra-properties map, or as a JSONObject
 * built from the key constants below and sent by AppLog.onEventV3 with REPORT_MODE. The object
 * holds no mutable state, so its methods need no set-up call and can run in any order. The
 * override methods implement IDataReporter, and the rest are extra entry points on the object.
 */
package jaldalix.optional.union

import com.bytedance.applog.AppLog
import com.bytedance.applog.game.GameReportHelper
import com.bytedance.applog.game.WhalerGameHelper
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.optional.union.api.IDataReporter
import org.json.JSONException
import org.json.JSONObject

object DataReporter : IDataReporter {
    private const val TAG = "DataReporter"

    /**
     * Passed unchanged as the third argument of every AppLog.onEventV3 call in this object.
     */
    private const val REPORT_MODE = 1
    private const val EVENT_DT_LOGIN_REQUEST = "dt_login_request"
    private const val EVENT_DT_CREATE_PRODUCT_REQUEST = "dt_create_product_request"
    private const val EVENT_DT_PAY_REQUEST = "dt_pay_request"
    private const val EVENT_PURCHASE = "purchase"

    private const val KEY_METHOD = "method"
    private const val KEY_CONTENT_ID = "content_id"
    private const val KEY_CONTENT_TYPE = "content_type"
    private const val KEY_CONTENT_NAME = "content_name"
    private const val KEY_CONTENT_NUM = "content_num"
    private const val KEY_CURRENCY = "currency"
    private const val KEY_IS_SUCCESS = "is_success"
    private const val KEY_CURRENCY_AMOUNT = "currency_amount"

    /**
     * Each nullable argument is asserted with !! before reportQuest runs, so a null questId,
     * questType, questName, isSuccess or description throws NullPointerException and no quest
     * event is sent.
     */
    fun onEventQuest(
        questId: String?,
        questType: String?,
        questName: String?,
        questNum: Int,
        isSuccess: Boolean?,
        description: String?
    ) {
        reportQuest(questId!!, questType!!, questName!!, questNum, isSuccess!!, description!!)
    }

    /**
     * Sends dt_login_request with the single field method; if building the object throws
     * JSONException, the stack trace is printed and nothing is sent.
     */
    override fun onEventLoginRequest(method: String) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(KEY_METHOD, method)
            AppLog.onEventV3(EVENT_DT_LOGIN_REQUEST, jsonObject, REPORT_MODE)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onEventLogin(method: String, isSuccess: Boolean) {
        GameReportHelper.onEventLogin(method, isSuccess)
    }

    fun onEventAccessAccount(accountType: String, isSuccess: Boolean) {
        GameReportHelper.onEventAccessAccount(accountType, isSuccess)
    }

    fun onEventCreateGameRole(gameRoleId: String) {
        GameReportHelper.onEventCreateGameRole(gameRoleId)
    }

    fun onEventViewContent(productType: String, productName: String, productId: String) {
        GameReportHelper.onEventViewContent(productType, productName, productId)
    }

    fun onEventAddToFavorite(
        productType: String, productName: String, productId: String, productNumber: Int, isSuccess: Boolean
    ) {
        GameReportHelper.onEventAddToFavorite(productType, productName, productId, productNumber, isSuccess)
    }

    fun onEventAddCart(
        productType: String,
        productName: String,
        productId: String,
        productNumber: Int,
        isSuccess: Boolean
    ) {
        GameReportHelper.onEventAddCart(productType, productName, productId, productNumber, isSuccess)
    }

    /**
     * Puts type, name, count and id under the same content_* keys that onEventPayRequest and
     * reportPurchase use, so these request and purchase events share field names.
     */
    override fun onEventCreateProductRequest(
        productType: String, productName: String, productId: String, productNumber: Int
    ) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(KEY_CONTENT_TYPE, productType)
            jsonObject.put(KEY_CONTENT_NAME, productName)
            jsonObject.put(KEY_CONTENT_NUM, productNumber)
            jsonObject.put(KEY_CONTENT_ID, productId)
            AppLog.onEventV3(EVENT_DT_CREATE_PRODUCT_REQUEST, jsonObject, REPORT_MODE)
        } catch (e: JSONException) {
        }
    }

    override fun onEventCheckOut(
        productType: String,
        productName: String,
        productId: String,
        productNumber: Int,
        currency: String,
        isSuccess: Boolean,
        totalAmount: Int
    ) {
        // Every checkout passes the fixed values false and the literal string "NULL" between
        // productNumber and currency, so callers cannot set those two arguments.
        GameReportHelper.onEventCheckOut(
            productType,
            productName,
            productId,
            productNumber,
            false,
            "NULL",
            currency,
            isSuccess,
            totalAmount
        )
    }

    /**
     * Builds the same four content fields as onEventCreateProductRequest, adds currency, success
     * and amount, and sends them as dt_pay_request.
     */
    override fun onEventPayRequest(
        productType: String,
        productName: String,
        productId: String,
        productNumber: Int,
        currency: String,
        isSuccess: Boolean,
        totalAmount: Int
    ) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(KEY_CONTENT_TYPE, productType)
            jsonObject.put(KEY_CONTENT_NAME, productName)
            jsonObject.put(KEY_CONTENT_NUM, productNumber)
            jsonObject.put(KEY_CONTENT_ID, productId)
            jsonObject.put(KEY_CURRENCY, currency)
            // Success goes out as the string "yes" or "no", not as a JSON boolean; reportPurchase
            // encodes it the same way.
            jsonObject.put(KEY_IS_SUCCESS, if (isSuccess) "yes" else "no")
            jsonObject.put(KEY_CURRENCY_AMOUNT, totalAmount)
            AppLog.onEventV3(EVENT_DT_PAY_REQUEST, jsonObject, REPORT_MODE)
        } catch (e: JSONException) {
        }
    }

    /**
     * Handles a purchase that has no platform order ids: it calls reportPurchase with orderId and
     * outOrderId as empty strings, so both keys are still present in the event.
     */
    fun onEventPurchase(
        productType: String,
        productName: String,
        productId: String,
        productNumber: Int,
        paymentChannel: String,
        currency: String,
        isSuccess: Boolean,
        totalAmount: Int,
        cpOrderId: String
    ) {
        reportPurchase(
            productType,
            productName,
            productId,
            productNumber,
            paymentChannel,
            currency,
            isSuccess,
            totalAmount,
            cpOrderId,
            "",
            ""
        )
    }

    /**
     * Sends the purchase event with eleven fields; payment_channel and the three order-id keys are
     * written as inline strings rather than constants. On JSONException it logs a warning through
     * ALogger and sends nothing.
     */
    fun reportPurchase(
        productType: String,
        productName: String,
        productId: String,
        productNumber: Int,
        paymentChannel: String,
        currency: String,
        isSuccess: Boolean,
        totalAmount: Int,
        cpOrderId: String,
        orderId: String,
        outOrderId: String
    ) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(KEY_CONTENT_TYPE, productType)
            jsonObject.put(KEY_CONTENT_NAME, productName)
            jsonObject.put(KEY_CONTENT_ID, productId)
            jsonObject.put(KEY_CONTENT_NUM, productNumber)
            jsonObject.put("payment_channel", paymentChannel)
            jsonObject.put(KEY_CURRENCY, currency)
            jsonObject.put(KEY_IS_SUCCESS, if (isSuccess) "yes" else "no")
            jsonObject.put(KEY_CURRENCY_AMOUNT, totalAmount)
            jsonObject.put("cp_order_id", cpOrderId)
            jsonObject.put("order_id", orderId)
            jsonObject.put("out_order_id", outOrderId)
            AppLog.onEventV3(EVENT_PURCHASE, jsonObject, REPORT_MODE)
        } catch (e: JSONException) {
            ALogger.w(TAG, "JSON handle failed", e)
        }
    }

    fun reportQuest(
        questId: String,
        questType: String,
        questName: String,
        questNum: Int,
        isSuccess: Boolean,
        description: String
    ) {
        // Parameters pass through in the same order; the nullable checks happen in onEventQuest
        // before this point.
        GameReportHelper.onEventQuest(questId, questType, questName, questNum, isSuccess, description)
    }

    fun onEventUpdateLevel(level: Int) {
        GameReportHelper.onEventUpdateLevel(level)
    }

    /**
     * 经验增加事件
     */
    fun onEventGainExp(level: Int, getExp: Int, method: String, afterLevel: Int) {
        // Each WhalerGameHelper call in this object gets a fresh, empty HashMap, so none of these
        // events carry extra properties.
        WhalerGameHelper.levelUp(level, getExp, method, afterLevel, HashMap<String, Any>())
    }

    /**
     * 游戏金币增加
     */
    fun onEventGetCoins(coinType: String, method: String, coinNum: Int) {
        WhalerGameHelper.getCoins(coinType, method, coinNum, HashMap<String, Any>())
    }

    /**
     * 游戏金币消耗
     */
    fun onEventCostCoins(coinType: String, method: String, coinNum: Int) {
        WhalerGameHelper.costCoins(coinType, method, coinNum, HashMap<String, Any>())
    }

    /**
     * 游戏开始事件(闯关)
     */
    fun onEventStartPlay(ectypeName: String) {
        WhalerGameHelper.startPlay(ectypeName, HashMap<String, Any>())
    }

    /**
     * @param result success，成功; fail失败; uncompleted未完成
     * @param duration 时长
     */
    fun onEventEndPlay(ectypeName: String, result: String, duration: Int) {
        // Starts as SUCCESS, so a result that matches none of the three exact, case-sensitive
        // strings, for example "Success" or "timeout", is reported as SUCCESS.
        var resultEnum: WhalerGameHelper.Result = WhalerGameHelper.Result.SUCCESS
        when (result) {
            "success" -> resultEnum = WhalerGameHelper.Result.SUCCESS
            "fail" -> resultEnum = WhalerGameHelper.Result.FAIL
            "uncompleted" -> resultEnum = WhalerGameHelper.Result.UNCOMPLETED
        }
        // The duration is forwarded as given; this method does not check its unit or range.
        WhalerGameHelper.endPlay(ectypeName, resultEnum, duration, HashMap<String, Any>())
    }
}
