/*
 * Builds the XML request envelopes sent to the alarm server. Each public method picks a command
 * string, turns it into a header through initHeader, and pairs that header with a request-content
 * bean in an Envelope. The getFilter overloads turn device, event-type and date arguments into the
 * AlarmListFilter used by list queries and filtered deletes, and the single-value forms feed the
 * list-based one. getXmlString serialises a bean through one shared Simple XML Persister and
 * prefixes the XML declaration, and getRequestBody wraps that text in an OkHttp body. Session and
 * client values come from SDKVariates each time a request is built.
 */
package com.taltalia.qvweb.Alarm;

import android.text.TextUtils;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListDelReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListFilter;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListQueryReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmLoginReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmServerLogoutReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSettingsReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSettingsStateQueryReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmTestSendMessageReqContent;
import com.taltalia.qvweb.Alarm.bean.request.Envelope;
import com.taltalia.qvweb.Alarm.bean.request.Header;
import com.taltalia.qvweb.userauth.DownChannelManager;

import sdk.base.compat.CompatHsManager;
import sdk.base.compat.CompatLtManager;

import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simpleframework.xml.core.Persister;

public class AlarmRequestHelper {

    /**
     * Written by initHeader as the first field of every header built here.
     */
    public static final String FLAG = "tdkcloud";
    private static final String CONTENT_TYPE_XML = "application/xml;charset=utf-8";
    private static final String CONTENT_TYPE_JSON = "application/json;charset=utf-8";
    private static final String XML_VERSION_ENCODING = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    /**
     * Media type that getRequestBody passes to MediaType.parse.
     */
    private static String contentType = CONTENT_TYPE_XML;

    /**
     * Command names placed in the header; they are what tell apart the requests that AlarmApi
     * posts to the same UserAlarm path.
     */
    private static final String COMMAND_LOGIN = "client-login";
    private static final String COMMAND_ALARM_SERVER_LOGOUT = "client-logout";
    private static final String COMMAND_ALARM_SETTINGS = "client-update-dev";
    private static final String COMMAND_ALARM_CLIENT_SET_RECORD_STATE = "client-set_record_state";
    private static final String COMMAND_ALARM_SEND_TEST_MESSAGE = "dev-report-alarm-test";
    private static final String COMMAND_DELETE_ALARM_LIST = "client-delete_record";
    private static final String COMMAND_QUERY_ALARM_LIST = "client-query-recordlist";
    private static final String COMMAND_UPDATE_ALARM_LIST_READED = "client-update_record_readed";
    private static final String COMMAND_QUERY_ALARM_SETTINGS = "client-query-dev";

    /**
     * One Persister instance is reused by every getXmlString call.
     */
    private static Persister persister = new Persister();

    public static Envelope alarmServerLogoutReq(String carrier, String SessionId){
        Header header = initHeader(COMMAND_ALARM_SERVER_LOGOUT);
        AlarmServerLogoutReqContent content = new AlarmServerLogoutReqContent(carrier,SessionId);
        return new Envelope<>(header, content);
    }

    /**
     * The content constructor takes channelType before type, which is the reverse of this method's
     * parameter order, so check the order when adding arguments.
     */
    public static Envelope getAlarmSettingsQueryReq(String devId,int channel, Integer type,int channelType){
        Header header = initHeader(COMMAND_QUERY_ALARM_SETTINGS);
        AlarmSettingsStateQueryReqContent content = new AlarmSettingsStateQueryReqContent(devId,channel,channelType,type);
        return new Envelope<>(header, content);
    }

    /**
     * Arguments reach the content bean in a different order: devId, channelType, channel,
     * snoozeEndTime, enableMotion, alarmState.
     */
    public static Envelope getAlarmSettingsReq(String devId, Integer alarmState, int channel, int channelType,Integer enableMotion,Long snoozeEndTime){
        Header header = initHeader(COMMAND_ALARM_SETTINGS);
        AlarmSettingsReqContent content = new AlarmSettingsReqContent(devId,channelType,channel,snoozeEndTime,enableMotion,alarmState);
        return new Envelope<>(header, content);
    }

    /**
     * Deletes records by explicit id; getUpdateAlarmListReadedReq uses the same content bean class
     * to carry its id list.
     */
    public static Envelope getDelAlarmListReq(List<String> alarmIdList){
        Header header = initHeader(COMMAND_DELETE_ALARM_LIST);
        AlarmListDelReqContent content = new AlarmListDelReqContent();
        content.setList(alarmIdList);
        return new Envelope<>(header, content);
    }

    /**
     * Builds a one-day window: a non-empty day string d becomes the period from d + " 00:00:00" to
     * d + " 23:59:59", and only the empty string yields the unbounded Period(). A null time
     * reaches concat and throws, because only the empty string takes the else branch.
     */
    private static AlarmListFilter getFilter(String devId,String type,String time){
        AlarmListFilter.Device deviceInfo = new AlarmListFilter.Device(devId);
        AlarmListFilter.Event event = new AlarmListFilter.Event(type);
        AlarmListFilter.Period period;
        if (!"".equals(time)){
            String start = time.concat(" 00:00:00");
            String end = time.concat(" 23:59:59");
            period = new AlarmListFilter.Period(start,end);
        }else{
            period = new AlarmListFilter.Period();
        }
        return new AlarmListFilter(deviceInfo,event,period);
    }
    public static Envelope getLoginReq(CompatHsManager.AuthResult hsParams, CompatLtManager.ClientInfo atParams){
        Header header = initHeader(COMMAND_LOGIN);
        String signalUrl = DownChannelManager.getInstance().getRequestUrl();
        signalUrl = signalUrl.replace("/","");
        String  ip = signalUrl.substring(signalUrl.indexOf(":")+1,signalUrl.lastIndexOf(":"));
        AlarmLoginReqContent.Client client = new AlarmLoginReqContent.Client(SDKVariates.ALARM_CLIENT_ID,SDKVariates.CID,SDKVariates.PUSH_TOKEN_TYPE,SDKVariates.CLIENT_TYPE,SDKVariates.OEM_ID,SDKVariates.APP_ID,SDKVariates.NOTIFY_LANGUAGE);
        AlarmLoginReqContent.Account account = new AlarmLoginReqContent.Account(SDKVariates.ACCOUNT_ID,ip);
        AlarmLoginReqContent content = new AlarmLoginReqContent();
        content.setClient(client);
        content.setAccount(account);
        // The hs block is attached only when hsParams exists, has a non-empty service IP and has a
        // non-zero port; otherwise the login omits it.
        if (null != hsParams && !TextUtils.isEmpty(hsParams.getServiceIp()) && 0 != hsParams.getServicePort()){
            content.setHs(new AlarmLoginReqContent.Hs(hsParams.getId(),hsParams.getLang(),hsParams.getType(),hsParams.getCustom(),hsParams.getPlatform(),hsParams.getServiceIp(),hsParams.getServicePort()));
        }
        // The lt block, with its nested Fcm credentials, is attached whenever atParams is
        // non-null, with no checks on its fields.
        if (null != atParams){
            AlarmLoginReqContent.Fcm fcm = new AlarmLoginReqContent.Fcm(atParams.getLogSysId(),atParams.getPhoneImei(),atParams.getAccount(),atParams.getKey(),atParams.getToken());
            content.setLt(new AlarmLoginReqContent.Lt(atParams.getCompanyId(),atParams.getCloudSecurity(),fcm));
        }
        return new Envelope<>(header, content);
    }
    public static Envelope getQueryAlarmListReq(String devId,int pageIndex,int perPageSize,String devChoosed,String type,String time,String dateEnd){
        Header header = initHeader(COMMAND_QUERY_ALARM_LIST);
        // Delegates to the four-argument getFilter, which wraps the single device and type in
        // one-element lists.
        AlarmListFilter filter = getFilter(devChoosed,type,time,dateEnd);
        AlarmListQueryReqContent content = new AlarmListQueryReqContent(devId,pageIndex,perPageSize,filter);
        return new Envelope<>(header, content);
    }
    /**
     * Serialises obj with getXmlString and wraps the text in an OkHttp body typed with
     * contentType.
     */
    private static RequestBody getRequestBody(Object obj) {
        MediaType mediaType = MediaType.parse(contentType);
        String requestBody = getXmlString(obj);
        return RequestBody.create(mediaType, requestBody);
    }
    public static Envelope getUpdateAlarmListReadedReq(List<String>alarmIdList){
        Header header = initHeader(COMMAND_UPDATE_ALARM_LIST_READED);
        AlarmListDelReqContent content = new AlarmListDelReqContent();
        content.setList(alarmIdList);
        return new Envelope<>(header, content);
    }

    /**
     * If serialisation fails, the exception is logged and only the XML declaration is returned, so
     * the result is never null.
     */
    private static String getXmlString(Object obj) {
        String xmlBody = "";
        try {
            Writer writer = new StringWriter();
            persister.write(obj, writer);
            xmlBody = writer.toString();
            writer.close();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return XML_VERSION_ENCODING + xmlBody;
    }
    /**
     * SESSION_ID is read on every call, so headers built after the session changes carry the new
     * id; the last header field is always 0 here.
     */
    private static Header initHeader(String command) {
        return new Header(FLAG, SDKVariates.SESSION_ID, command, 0);
    }
    public static Envelope sendTestMessage(String devId,String messageContent,int channel,int messageType){
        Header header = initHeader(COMMAND_ALARM_SEND_TEST_MESSAGE);
        // Fixed values fill the other message fields; only the device, channel, text and message
        // type come from the caller.
        AlarmTestSendMessageReqContent.Message message = new AlarmTestSendMessageReqContent.
                Message(devId,channel,0,messageContent,messageType,1,"",0);
        AlarmTestSendMessageReqContent content = new AlarmTestSendMessageReqContent(message);
        return new Envelope<>(header,content);
    }
    public static Envelope setRecordState(int isBlock,List<AlarmSetRecordStateReqContent.Record> recordList){
        Header header = initHeader(COMMAND_ALARM_CLIENT_SET_RECORD_STATE);
        AlarmSetRecordStateReqContent content = new AlarmSetRecordStateReqContent(isBlock,recordList);
        return new Envelope<>(header,content);
    }
    /**
     * Deletes by filter rather than by id: the id list holds the single entry "0", and the filter
     * built from device, type and day selects the records.
     */
    public static Envelope getDelAlarmListReq(String devId,String type,String time){
        Header header = initHeader(COMMAND_DELETE_ALARM_LIST);
        AlarmListDelReqContent content = new AlarmListDelReqContent();
        List<String> list = new ArrayList<>();
        list.add("0");
        AlarmListFilter filter =  getFilter(devId,type,time);
        content.setList(list);
        content.setAlarmListFilter(filter);
        return new Envelope<>(header, content);
    }
    /**
     * List form: the caller's device and channel selections go straight into the filter with no
     * wrapping.
     */
    public static Envelope getQueryAlarmListReq(String devId,int pageIndex,int perPageSize,List<String> devChoosed,List<String> channelChoosed,String time,String dateEnd){
        Header header = initHeader(COMMAND_QUERY_ALARM_LIST);
        AlarmListFilter filter = getFilter(devChoosed,channelChoosed,time,dateEnd);
        AlarmListQueryReqContent content = new AlarmListQueryReqContent(devId,pageIndex,perPageSize,filter);
        return new Envelope<>(header, content);
    }

    /**
     * Adapts single values to the list overload; a null devId or type is added as a null element
     * rather than skipped.
     */
    private static AlarmListFilter getFilter(String devId,String type,String time,String dateEnd){
        ArrayList<String> devIdChoosedList = new ArrayList<>(1);
        devIdChoosedList.add(devId);
        List<String> channelChoosedList  = new ArrayList<>(1);
        channelChoosedList.add(type);
        return getFilter(devIdChoosedList,channelChoosedList,time,dateEnd);
    }

    private static AlarmListFilter getFilter(List<String> devIdChoosedList,List<String> channelChoosedList,String time,String endTime){
        AlarmListFilter.Device deviceInfo = new AlarmListFilter.Device(devIdChoosedList);
        AlarmListFilter.Event event = new AlarmListFilter.Event(channelChoosedList);
        AlarmListFilter.Period period;
        // A period is set only when both start and end are non-empty. They are passed through
        // unchanged, with no time-of-day suffix added, unlike the three-argument overload.
        if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(endTime)){
            period = new AlarmListFilter.Period(time,endTime);
        }else{
            period = new AlarmListFilter.Period();
        }
        return new AlarmListFilter(deviceInfo,event,period);
    }
}
