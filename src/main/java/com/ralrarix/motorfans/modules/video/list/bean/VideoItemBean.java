/*
 * Holds one video list item that Gson fills from the server's JSON, together with local playback
 * state, and binds itself to a list view holder through the DataSet.Data contract. The display
 * getters and isLegalBean run parse lazily on first use. Parsing copies id into uniqueId when none
 * is set and takes a snapshot of title into parsedTitle. Only setContent clears the parsed flag,
 * so the next getter parses again. getVideoRes wraps videoUrl in a StringUrlRes once and keeps it.
 * Transient fields hold screen-side state and are skipped by Java serialization and by Gson's
 * default settings, so a deserialized copy starts with them false, zero or null.
 */
package com.ralrarix.motorfans.modules.video.list.bean;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.utils.SpanUtils;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.mtvideo.res.StringUrlRes;
import com.ralrarix.mtvideo.res.VideoRes;

import java.io.Serializable;
import java.util.List;

public class VideoItemBean implements DataSet.Data<VideoItemBean, AbsViewHolder<VideoItemBean>> , Serializable {

    public static final int APP_ID = 1253752826;

    // <editor-fold desc="服务端字段">

    /**
     * 跳转类型
     */
    @SerializedName("jumpType") private String jumpType;
    /**
     * 图片URL
     */
    @SerializedName("image") @Deprecated private List<String> image;

    @SerializedName("img") private List<ImageEntity> img;
    /**
     * 视频类型
     */
    @SerializedName("infotype") private String infotype;
    /**
     * 时间
     */
    @SerializedName("dateline") private int dateline;
    /**
     * 作者
     */
    @SerializedName("authers") private List<Object> authers;
    /**
     * 作者头像
     */
    @SerializedName("autherimg") private String autherimg;
    /**
     * 所属论坛
     */
    @SerializedName("forumname") private String forumname;
    /**
     * 视频标题
     */
    @SerializedName("title") private String title;
    /**
     * 内容
     */
    @SerializedName("content") private String content;
    /**
     * 点赞数
     */
    @SerializedName("praisecnt") private int praisecnt;

    @SerializedName("relatedid") private String relatedid;
    /**
     * 作者ID
     */
    @SerializedName("autherid") private int autherid;
    /**
     * 浏览数
     */
    @SerializedName("viewcnt") private int viewcnt;
    /**
     * 作者
     */
    @SerializedName("auther") private String auther;

    /**
     * getDisplayTitle passes this value to SpanUtils.addLabelToTitle together with the parsed
     * title.
     */
    @SerializedName("digest") private int digest;
    /**
     * ID
     */
    @SerializedName("id") private int id;
    /**
     * 回复数
     */
    @SerializedName("replycnt") private int replycnt;
    // </editor-fold>

    /**
     * 本地自定义ID(解析时默认取服务端ID)
     */
    private Integer uniqueId;
    /**
     * 特定ID的对象可以执行播放请求
     */
    private transient boolean playTarget;
    /**
     * 原始视频地址
     */
    private String videoUrl;
    /**
     * 视频封面
     */
    private String videoCover;
    private int duration;


    /**
     * 播放当前进度
     */
    private transient int curProgress;
    /**
     * Built from videoUrl by getVideoRes and kept; because it is transient, it is rebuilt after
     * the bean is serialized and read back.
     */
    private transient VideoRes videoRes;

    /**
     * Set by doParse before the parsing work starts and cleared only by setContent; parse and
     * every lazy getter test it so that parsing happens once.
     */
    private transient boolean hasParsed = false;
    /**
     * Result of the last doParse; it stays false until a parse succeeds, and isLegalBean returns
     * it.
     */
    private transient boolean legal = false;
    /**
     * Snapshot of title taken at parse time; a setTitle after parsing shows in getDisplayTitle
     * only once setContent has forced a new parse.
     */
    private transient String parsedTitle;
    private transient String placeholderText;

    private transient boolean needSeek;

    /**
     * 该bean是否已经离开界面
     */
    private transient boolean onDestroy = false;

    /**
     * No-argument constructor that Gson uses when it builds the bean from JSON; all fields start
     * at their defaults.
     */
    public VideoItemBean() {

    }

    public boolean isOnDestroy() {
        return onDestroy;
    }

    public void setOnDestroy(boolean onDestroy) {
        // The flag is transient, so a deserialized copy starts as not destroyed.
        this.onDestroy = onDestroy;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<VideoItemBean> holder) {
        // Binding step of DataSet.Data: the adapter passes its holder, and the bean hands itself
        // over so that the holder renders it.
        holder.setData(this);
    }


    /**
     * Builds a bean without video data; the title argument is stored in content, so the title
     * field stays null and parse later sets parsedTitle to null.
     */
    public VideoItemBean(String infotype
            ,int dateline
            ,String title
            ,int viewcnt
            ,int digest
            , int id) {
        this.infotype = infotype;
        this.dateline = dateline;
        this.content = title;
        this.viewcnt = viewcnt;
        this.digest = digest;
        this.id = id;
    }

    /**
     * Builds a playable bean; the title argument goes into content and subject into title, so
     * getTitle and getDisplayTitle show subject, while getVideoRes later wraps videoUrl.
     */
    public VideoItemBean(String infotype
            ,int dateline
            ,String title
            ,int viewcnt
            ,int digest
            , int id
            ,String videoUrl
            ,String videoCover
            , int duration
            , String subject
            ) {
        this.infotype = infotype;
        this.dateline = dateline;
        this.content = title;
        this.viewcnt = viewcnt;
        this.digest = digest;
        this.id = id;
        this.videoUrl = videoUrl;
        this.videoCover = videoCover;
        this.duration = duration;
        this.title = subject;
    }

    /*********************** 本地专用方法 START) ************************/
    public int getUniqueId(){
        // Returns -1 until uniqueId is set, which parse does by copying id; with id 42 this gives
        // -1 before any lazy getter has run and 42 after.
        return this.uniqueId ==null?-1:this.uniqueId;
    }

    public boolean isPlayTarget() {
        return this.playTarget;
    }

    /**
     * 设置允许播放
     */
    public void setPlayTarget(boolean playTarget) {
        // playTarget is transient, so a deserialized bean is not a play target until this is
        // called again.
        this.playTarget = playTarget;
    }

    public VideoRes getVideoRes() {
        // Parsing first makes sure uniqueId and parsedTitle are set before the resource is handed
        // to the player.
        if(!isHasParse()){
            this.parse();
        }
        // The resource is created only on the first call and then returned from the cache on every
        // later call.
        if(null==this.videoRes){
            this.videoRes = new StringUrlRes(this.videoUrl);
        }
        return videoRes;
    }

    public String getVideoCover(){return this.videoCover;}

    public void setVideoCover(String videoCover){this.videoCover = videoCover;}

    public int getVideoDuration(){return this.duration;}

    public void setvideoDuration(int duration) {this.duration = duration;}

    public CharSequence getDisplayInfo(){
        if(!isHasParse()){
            this.parse();
        }
        // The raw viewcnt is formatted by Transformation.getViewCount and placed between the fixed
        // prefix and suffix.
        return "视频 · " + Transformation.getViewCount(this.viewcnt) + "播放";
    }

    public CharSequence getDisplayTitle(Context context){
        if(!isHasParse()){
            this.parse();
        }
        // Combines digest with the parsed title snapshot through SpanUtils.addLabelToTitle; a null
        // title from the first constructor is passed on as is.
        return SpanUtils.addLabelToTitle(context, this.digest, this.parsedTitle);
    }

    //解析
    public void parse(){
        // Runs doParse only while hasParsed is false; legal keeps the result so that isLegalBean
        // can answer without parsing again.
        if(hasParsed==false){
            this.legal = this.doParse();
        }
    }

    public boolean isHasParse() {
        // Reports the flag only and, unlike the other getters, does not trigger parsing.
        return hasParsed;
    }

    public boolean isLegalBean(){
        if(!isHasParse()){
            this.parse();
        }
        return this.legal;
    }

    /*
     *解析VideoItemBean元素
     * true为解析成功，反之为false
     * */
    private boolean doParse(){
        if(hasParsed){
            return legal;
        }
        // The flag is set before the work, so a failed parse still counts as parsed, and the bean
        // stays illegal instead of retrying on every getter call.
        hasParsed = true;
        try {
            // A uniqueId assigned earlier is kept; otherwise the server id becomes the local id.
            if(null==this.uniqueId){
                this.uniqueId = this.id;
            }
            this.parsedTitle = this.getTitle();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception makes the bean illegal, and isLegalBean then reports false.
            return false;
        }
        return true;
    }

    /*********************** 本地专用方法 END ************************/

    /**
     * 设置跳转类型
     */
    public void setJumpType(String jumpType){
        this.jumpType = jumpType;
    }

    /**
     * 获取跳转类型
     */
    public String getJumpType(){
        return jumpType;
    }

    /**
     * 设置图片URL
     */
    @Deprecated
    public void setImage(List<String> image){
        this.image = image;
    }

    /**
     * 获取图片URL
     */
    @Deprecated
    public List<String> getImage(){
        return image;
    }

    public List<ImageEntity> getImg() {
        return img;
    }

    public void setImg(List<ImageEntity> img) {
        this.img = img;
    }

    /**
     * 设置type
     */
    public void setInfotype(String infotype){
        this.infotype = infotype;
    }

    /**
     * 获取type
     */
    public String getInfotype(){
        return infotype;
    }

    /**
     * 设置时间
     */
    public void setDateline(int dateline){
        this.dateline = dateline;
    }

    /**
     * 获取时间
     */
    public int getDateline(){
        return dateline;
    }

    /**
     * 设置作者
     */
    public void setAuthers(List<Object> authers){
        this.authers = authers;
    }

    /**
     * 获取作者
     */
    public List<Object> getAuthers(){
        return authers;
    }

    /**
     * 设置头像URL
     */
    public void setAutherimg(String autherimg){
        this.autherimg = autherimg;
    }

    /**
     * 获取头像URL
     */
    public String getAutherimg(){
        return autherimg;
    }

    /**
     * 设置视频所属的论坛name
     */
    public void setForumname(String forumname){
        this.forumname = forumname;
    }

    /**
     * 获取视频所属的论坛name
     */
    public String getForumname(){
        return forumname;
    }

    /**
     * 设置视频title
     */
    public void setTitle(String title){
        this.title = title;
    }

    /**
     * 获取视频title
     */
    public String getTitle(){
        return title;
    }

    /**
     * 设置视频内容
     */
    public void setContent(String content){
        /*
        设置视频内容，标记未解析
         */
        hasParsed = false;
        // The next lazy getter reruns doParse, which refreshes parsedTitle from the current title
        // and fills uniqueId only if it is still null.
        this.content = content;
    }

    /**
     * 获取视频内容
     */
    public String getContent(){
        return content;
    }

    /**
     * 设置点赞数
     */
    public void setPraisecnt(int praisecnt){
        this.praisecnt = praisecnt;
    }

    /**
     * 获取点赞数
     */
    public int getPraisecnt(){
        return praisecnt;
    }

    /**
     * 设置relatedid
     */
    public void setRelatedid(String relatedid){
        this.relatedid = relatedid;
    }

    /**
     * 获取relatedid
     */
    public String getRelatedid(){
        return relatedid;
    }

    /**
     * 设置作者ID
     */
    public void setAutherid(int autherid){
        this.autherid = autherid;
    }

    /**
     * 获取作者ID
     */
    public int getAutherid(){
        return autherid;
    }

    /**
     * 设置浏览数
     */
    public void setViewcnt(int viewcnt){
        this.viewcnt = viewcnt;
    }

    /**
     * 获取浏览数
     */
    public int getViewcnt(){
        return viewcnt;
    }

    /**
     * 设置作者
     */
    public void setAuther(String auther){
        this.auther = auther;
    }

    /**
     * 获取作者
     */
    public String getAuther(){
        return auther;
    }

    /**
     * 设置digest
     */
    public void setDigest(int digest){
        this.digest = digest;
    }

    /**
     * 获取digest
     */
    public int getDigest(){
        return digest;
    }

    /**
     * 设置视频ID
     */
    public void setId(int id){
        this.id = id;
    }

    /**
     * 获取视频ID
     */
    public int getId(){
        return id;
    }

    /**
     * 设置回复数
     */
    public void setReplycnt(int replycnt){
        this.replycnt = replycnt;
    }

    /**
     * 获取回复数
     */
    public int getReplycnt(){
        return replycnt;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        // videoRes is not reset here, so once getVideoRes has run, the resource keeps the URL it
        // was built with.
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString(){
        // Lists the server fields only; img, uniqueId, videoUrl, videoCover, duration and all
        // transient state are left out.
        return
                "VideoItemBean{" +
                        "jumpType = '" + jumpType + '\'' +
                        ",image = '" + image + '\'' +
                        ",infotype = '" + infotype + '\'' +
                        ",dateline = '" + dateline + '\'' +
                        ",authers = '" + authers + '\'' +
                        ",autherimg = '" + autherimg + '\'' +
                        ",forumname = '" + forumname + '\'' +
                        ",title = '" + title + '\'' +
                        ",content = '" + content + '\'' +
                        ",praisecnt = '" + praisecnt + '\'' +
                        ",relatedid = '" + relatedid + '\'' +
                        ",autherid = '" + autherid + '\'' +
                        ",viewcnt = '" + viewcnt + '\'' +
                        ",auther = '" + auther + '\'' +
                        ",digest = '" + digest + '\'' +
                        ",id = '" + id + '\'' +
                        ",replycnt = '" + replycnt + '\'' +
                        "}";
    }

    public int getCurProgress() {
        // curProgress is transient, so progress is dropped when the bean is serialized and read
        // back, and it starts again at 0.
        return curProgress;
    }

    public void setCurProgress(int curProgress) {
        this.curProgress = curProgress;
    }

    /**
     * Gson-mapped entry of the img array that holds the imgOrgUrl and imgUrl strings; it is
     * Serializable so that it travels with the serialized bean.
     */
    @Deprecated
    public static class ImageEntity implements Serializable {
        @SerializedName("imgOrgUrl")
        private String imgOrgUrl;
        @SerializedName("imgUrl")
        private String imgUrl;

        public String getImgOrgUrl() {
            return imgOrgUrl;
        }

        public void setImgOrgUrl(String imgOrgUrl) {
            this.imgOrgUrl = imgOrgUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        @Override
        public String toString() {
            return "ImageEntity{" +
                    "imgOrgUrl='" + imgOrgUrl + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    '}';
        }
    }

    public void setNeedSeek(boolean needSeek){
        // needSeek is transient and reads false after deserialization; this class only sets and
        // reads it through these two accessors.
        this.needSeek = needSeek;
    }

    public boolean isNeedSeek(){
        return this.needSeek;
    }
}
