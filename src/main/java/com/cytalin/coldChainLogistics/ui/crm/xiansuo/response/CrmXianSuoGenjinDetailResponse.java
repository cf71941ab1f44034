package com.cytalin.coldChainLogistics.ui.crm.xiansuo.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * 线索跟进记录详情：记录本身、图片、文件、评论和点赞
 */
public class CrmXianSuoGenjinDetailResponse extends BaseResponse implements Serializable {
    public String commentNum;//评论数
    public String thumbNum;//点赞数
    private CrmFollowupInfo crmFollowupInfo;
    private String hasThumbUp;
    private List<ImgList> imgList;
    private List<ImgList> fileList;
    private List<CommentList> commentList;
    private List<ThumbList> thumbList;

    public CrmFollowupInfo getCrmFollowupInfo() {
        return crmFollowupInfo;
    }

    public void setCrmFollowupInfo(CrmFollowupInfo crmFollowupInfo) {
        this.crmFollowupInfo = crmFollowupInfo;
    }

    public String getHasThumbUp() {
        return hasThumbUp;
    }

    public void setHasThumbUp(String hasThumbUp) {
        this.hasThumbUp = hasThumbUp;
    }

    public List<ImgList> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgList> imgList) {
        this.imgList = imgList;
    }

    public List<ImgList> getFileList() {
        return fileList;
    }

    public void setFileList(List<ImgList> fileList) {
        this.fileList = fileList;
    }

    public List<CommentList> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentList> commentList) {
        this.commentList = commentList;
    }

    public List<ThumbList> getThumbList() {
        return thumbList;
    }

    public void setThumbList(List<ThumbList> thumbList) {
        this.thumbList = thumbList;
    }

    /**
     * 跟进记录本身
     */
    public static class CrmFollowupInfo implements Serializable {
        private String id;
        private String clueId;
        private String clueName;
        private String title;
        private String content;
        private String followupType;
        private String followTypeLabel;
        private String fullAddress;
        private String createTime;
        private String createUserName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getClueId() {
            return clueId;
        }

        public void setClueId(String clueId) {
            this.clueId = clueId;
        }

        public String getClueName() {
            return clueName;
        }

        public void setClueName(String clueName) {
            this.clueName = clueName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFollowupType() {
            return followupType;
        }

        public void setFollowupType(String followupType) {
            this.followupType = followupType;
        }

        public String getFollowTypeLabel() {
            return followTypeLabel;
        }

        public void setFollowTypeLabel(String followTypeLabel) {
            this.followTypeLabel = followTypeLabel;
        }

        public String getFullAddress() {
            return fullAddress;
        }

        public void setFullAddress(String fullAddress) {
            this.fullAddress = fullAddress;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }
    }

    /**
     * 一张图片或一个文件
     */
    public static class ImgList implements Serializable {
        private String fileId;
        private String fileName;
        private String fileSize;
        private String createTime;

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * 一条评论
     */
    public static class CommentList implements Serializable {
        private String id;
        private String content;
        private String ownerName;
        private String photoPath;
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getPhotoPath() {
            return photoPath;
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * 一个点赞
     */
    public static class ThumbList implements Serializable {
        private String id;
        private String ownerName;
        private String photoPath;
        private String createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getPhotoPath() {
            return photoPath;
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
