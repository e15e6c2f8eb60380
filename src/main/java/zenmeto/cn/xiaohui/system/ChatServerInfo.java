/*
 * Holds one chat server's configuration as Gson maps it from JSON: service endpoint URLs, XMPP
 * host and port, company details, feature flags and an id. Fields with @SerializedName read
 * snake_case keys. Fields without it, such as callingApi, vilaApi, domain, companyLogoUrl,
 * firstDomainLetter and sort, match keys equal to their Java names under Gson's default naming, or
 * are filled by code through their setters. ChatServerInfoResp wraps a list of these records with
 * a result code and message. Both classes are Serializable, so whole objects can be passed as
 * serialized values.
 */
package zenmeto.cn.xiaohui.system;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChatServerInfo implements Serializable {
    @SerializedName("chameleon_api")
    private String chameleonApi;
    /**
     * A boxed Long, so a missing key leaves null here instead of 0; callers that unbox it must
     * check for null first.
     */
    @SerializedName("freeze_time")
    private Long freezeTime;
    @SerializedName("company_name")
    private String companyName;


    @SerializedName("space_api")
    private String spaceApi;
    /**
     * A primitive boolean, so a missing key leaves false; this also applies to searchEnable.
     */
    @SerializedName("recommend_enable")
    private boolean recommendEnable;
    @SerializedName("search_enable")
    private boolean searchEnable;
    @SerializedName("chatserver_api")
    private String chatServerApi;
    /**
     * Public and also exposed through a getter and setter, so code can reach it either way; the
     * same holds for the other public fields.
     */
    @SerializedName("point_api")
    public String pointApi;
    @SerializedName("openfire_xmpp_host")
    private String openfireXmppHost;
    /**
     * A primitive int, so the port is 0 when the key is absent.
     */
    @SerializedName("openfire_xmpp_port")
    private int openfireXmppPort;
    public String callingApi;
    @SerializedName("office_api")
    public String officeApi;
    @SerializedName("chatserver_id")
    private long chatServerId;

    @SerializedName("officeagent_api")
    public String officeAgentApi;
    @SerializedName("officefile_api")
    public String officeFileApi;
    @SerializedName("cobot_url")
    private String cobotUrl;
    /**
     * The Java name differs from the JSON key openfire_chatlet_cache; both getCacheServer and
     * getCacheServerApi return this value.
     */
    @SerializedName("openfire_chatlet_cache")
    private String cacheServer;
    @SerializedName("recommend_image")
    private String recommendImage;

    @SerializedName("elastic_api")
    public String elasticApi;

    @SerializedName("meeting_api")
    private String meetingApi;

    /**
     * vilaApi and domain carry no annotation, so they bind to keys with exactly these names, or
     * stay null until set through their setters.
     */
    private String vilaApi;
    private String domain;

    @SerializedName("cloudprint_api")
    public String cloudPrintApi;

    @SerializedName("mail_api")
    private String mailApi;

    @SerializedName("openfire_bosh")
    public String openfireBosh;

    private String companyLogoUrl;

    private String firstDomainLetter;

    /**
     * Public with no accessor and no annotation; it reads the key sort when present and is 0
     * otherwise.
     */
    public int sort;

    public String getFirstDomainLetter() {
        return firstDomainLetter;
    }

    public void setFirstDomainLetter(String firstDomainLetter) {
        this.firstDomainLetter = firstDomainLetter;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getChameleonApi() {
        return chameleonApi;
    }

    public void setChameleonApi(String chameleonApi) {
        this.chameleonApi = chameleonApi;
    }

    public Long getFreezeTime() {
        return freezeTime;
    }

    public void setFreezeTime(Long freezeTime) {
        this.freezeTime = freezeTime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSpaceApi() {
        return spaceApi;
    }

    public void setSpaceApi(String spaceApi) {
        this.spaceApi = spaceApi;
    }

    public boolean isRecommendEnable() {
        return recommendEnable;
    }

    public void setRecommendEnable(boolean recommendEnable) {
        this.recommendEnable = recommendEnable;
    }

    public boolean isSearchEnable() {
        return searchEnable;
    }

    public void setSearchEnable(boolean searchEnable) {
        this.searchEnable = searchEnable;
    }

    public String getChatServerApi() {
        return chatServerApi;
    }

    public void setChatServerApi(String chatServerApi) {
        this.chatServerApi = chatServerApi;
    }

    public String getPointApi() {
        return pointApi;
    }

    public void setPointApi(String pointApi) {
        this.pointApi = pointApi;
    }

    public String getOpenfireXmppHost() {
        return openfireXmppHost;
    }

    public void setOpenfireXmppHost(String openfireXmppHost) {
        this.openfireXmppHost = openfireXmppHost;
    }

    public int getOpenfireXmppPort() {
        return openfireXmppPort;
    }

    public void setOpenfireXmppPort(int openfireXmppPort) {
        this.openfireXmppPort = openfireXmppPort;
    }

    public String getCallingApi() {
        return callingApi;
    }

    public void setCallingApi(String callingApi) {
        this.callingApi = callingApi;
    }

    public String getOfficeApi() {
        return officeApi;
    }

    public void setOfficeApi(String officeApi) {
        this.officeApi = officeApi;
    }

    public long getChatServerId() {
        return chatServerId;
    }

    /**
     * True only when the id is exactly 1. A record whose chatserver_id key is missing has id 0, so
     * it counts as not public.
     */
    public boolean isPublicChatServer() {
        return chatServerId == 1;
    }

    public void setChatServerId(long chatServerId) {
        this.chatServerId = chatServerId;
    }

    public String getOfficeAgentApi() {
        return officeAgentApi;
    }

    public void setOfficeAgentApi(String officeAgentApi) {
        this.officeAgentApi = officeAgentApi;
    }

    public String getOfficeFileApi() {
        return officeFileApi;
    }

    public void setOfficeFileApi(String officeFileApi) {
        this.officeFileApi = officeFileApi;
    }

    public String getCobotUrl() {
        return cobotUrl;
    }

    public void setCobotUrl(String cobotUrl) {
        this.cobotUrl = cobotUrl;
    }

    public String getCacheServer() {
        return cacheServer;
    }

    /**
     * Returns the same field as getCacheServer, so the two getters can never disagree.
     */
    public String getCacheServerApi() {
        return cacheServer;
    }

    public void setCacheServer(String cacheServer) {
        this.cacheServer = cacheServer;
    }

    public String getRecommendImage() {
        return recommendImage;
    }

    public void setRecommendImage(String recommendImage) {
        this.recommendImage = recommendImage;
    }

    public String getElasticApi() {
        return elasticApi;
    }

    public void setElasticApi(String elasticApi) {
        this.elasticApi = elasticApi;
    }

    public String getMeetingApi() {
        return meetingApi;
    }

    public void setMeetingApi(String meetingApi) {
        this.meetingApi = meetingApi;
    }

    public String getVilaApi() {
        return vilaApi;
    }

    public String getCloudPrintApi() {
        return cloudPrintApi;
    }

    public void setCloudPrintApi(String cloudPrintApi) {
        this.cloudPrintApi = cloudPrintApi;
    }

    public void setVilaApi(String vilaApi) {
        this.vilaApi = vilaApi;
    }

    public String getMailApi() {
        return mailApi;
    }

    public void setMailApi(String mailApi) {
        this.mailApi = mailApi;
    }

    public String getCompanyLogoUrl() {
        return companyLogoUrl;
    }

    public void setCompanyLogoUrl(String companyLogoUrl) {
        this.companyLogoUrl = companyLogoUrl;
    }

    /**
     * The response envelope: resCode and resMsg carry the result, and response holds the server
     * list, which is null if the key is absent.
     */
    public static class ChatServerInfoResp implements Serializable{
        public int resCode;
        public List<ChatServerInfo> response;
        public String resMsg;
    }
}
