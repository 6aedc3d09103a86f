/*
 * Turns a QuestionDetailDTO into the pieces of a question page: an optional cover, an optional
 * title, an info bar and the grouped content. newInstance fills whatever the DTO supports and
 * leaves the rest null, so a null DTO yields an object whose four fields are all null. transform
 * walks the content blocks in order and merges them by type into one collapsible text card, one
 * image set, and a list of link and video items, all held by QuestionContents.
 */
package com.ralrarix.motorfans.modules.qa.detail.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.voImpl.CoverVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.LinkVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.VideoVoImpl;
import com.ralrarix.motorfans.util.Transformation;

import java.util.ArrayList;
import java.util.List;

/**
 * Deprecated
 */
@Deprecated
public class QuestionPageWholeVO {
    public CoverVoImpl coverVo;
    public QuestionTitleVOImpl titleVo;
    public QuestionDetailInfoVOImpl infoVO;
    public QuestionContents questionContents;

    /**
     * Private, so instances come only from newInstance.
     */
    private QuestionPageWholeVO(){

    }

    public static QuestionPageWholeVO newInstance(QuestionDetailDTO detailDTO) {
        QuestionPageWholeVO questionPageWholeVO= new QuestionPageWholeVO();
        if(detailDTO!=null){
            //封面
            if(!TextUtils.isEmpty(detailDTO.getCover())){
                questionPageWholeVO.coverVo=new CoverVoImpl(detailDTO.getCover());
            }
            //问题标题
            if(!TextUtils.isEmpty(detailDTO.getTitle())){
                questionPageWholeVO.titleVo=new QuestionTitleVOImpl(detailDTO.getTitle());
            }
            //头像说明等
            questionPageWholeVO.infoVO=new QuestionDetailInfoVOImpl(
                    detailDTO.getAutherImg(),detailDTO.getAuther(),
                    detailDTO.getAutherId(),detailDTO.getViewCnt(),
                    detailDTO.getGender(),detailDTO.getDateline(),detailDTO.getUpdateTime());
            //问题内容
            List <ContentBean> content=new ArrayList<>();
            // Contents are built only when the content list is non-null, and link blocks are then
            // appended after it. A response with links but no content therefore leaves
            // questionContents null.
            if(detailDTO.getContent()!=null){
                content.addAll(detailDTO.getContent());
                if(detailDTO.getLink()!=null){
                    content.addAll(detailDTO.getLink());
                }
                questionPageWholeVO.questionContents=transform(content);
            }

        }
        return questionPageWholeVO;
    }

    /**
     * Text blocks (type 1) join into the single text card with CRLF between pieces, in both plain
     * and rich form; pieces a and b give content a\r\nb. Image blocks (2) add their images list
     * when img is non-empty. Link blocks (5) need non-empty content, and video blocks (6 and 7)
     * need a non-empty duration. Each block that passes becomes its own item in linkAndVideoVos,
     * and type 7 also copies content. Other types are skipped.
     */
    public static QuestionContents transform(@NonNull List<? extends ContentBean> content,boolean splitContent){
        QuestionContents questionContents=new QuestionContents();
        PlainTextVOImpl textVo=new PlainTextVOImpl();
        // Starting from an empty string sends the first non-empty text piece to the else branch
        // below, which sets content and richContent with no leading separator.
        textVo.content="";
        ImageSetVOImpl imageSetVO=new ImageSetVOImpl();

        questionContents.textVo=textVo;
        questionContents.imageSetVO=imageSetVO;
        questionContents.linkAndVideoVos=new ArrayList<>();
        for (int i=0;i<content.size();i++){
            ContentBean contentBean=content.get(i);
            switch (contentBean.type){
                case "1":
                    if(!TextUtils.isEmpty(contentBean.content)){
                        if(!TextUtils.isEmpty(questionContents.textVo.content)){
                            questionContents.textVo.content=questionContents.textVo.content+"\r\n"+contentBean.content;
                            questionContents.textVo.richContent=questionContents.textVo.richContent+"\r\n" + Transformation.getFinalTopic(MyApplication.getInstance(),contentBean.content,contentBean.shortTopicList);
                        }else{
                            questionContents.textVo.content=contentBean.content;
                            questionContents.textVo.richContent= Transformation.getFinalTopic(MyApplication.getInstance(),contentBean.content,contentBean.shortTopicList);
                        }
                    }
                    break;

                case "2"://图片
                    if(!TextUtils.isEmpty(contentBean.img)){
                        imageSetVO.addEntities(contentBean.images);
                    }

                    break;

                case "5"://链接
                    if(!TextUtils.isEmpty(contentBean.content)){
                        LinkVoImpl linkVo=new LinkVoImpl();

                        linkVo.link=contentBean.link;
                        linkVo.content=contentBean.content;
                        linkVo.img=contentBean.img;
                        linkVo.id=contentBean.id;
                        linkVo.relationType=contentBean.relationType;
                        linkVo.type=contentBean.type;

                        questionContents.linkAndVideoVos.add(linkVo);
                    }

                    break;

                case "6"://视频
                    if(!TextUtils.isEmpty(contentBean.duration)){
                        VideoVoImpl videoVo=new VideoVoImpl();

                        videoVo.img=contentBean.img;
                        videoVo.duration=contentBean.duration;
                        videoVo.id=contentBean.id;
                        videoVo.link=contentBean.link;

                        questionContents.linkAndVideoVos.add(videoVo);
                    }

                    break;
                case "7":
                    if(!TextUtils.isEmpty(contentBean.duration)){
                        VideoVoImpl videoVo=new VideoVoImpl();

                        videoVo.img=contentBean.img;
                        videoVo.content=contentBean.content;
                        videoVo.duration=contentBean.duration;
                        videoVo.id=contentBean.id;
                        videoVo.link=contentBean.link;

                        questionContents.linkAndVideoVos.add(videoVo);
                    }

                    break;
                default:
                    break;
            }

        }

        return questionContents;
    }

    public static QuestionContents transform(@NonNull List<? extends ContentBean> content){
        return transform(content,true);
    }


    /**
     * Holder for the three results of transform. transform always sets all three to non-null
     * objects, though the text card may have empty content and the lists may be empty.
     */
    public static class QuestionContents {
        public PlainTextVOImpl textVo;
        public List<ContentBean> linkAndVideoVos;
        public ImageSetVOImpl imageSetVO;

    }
}
