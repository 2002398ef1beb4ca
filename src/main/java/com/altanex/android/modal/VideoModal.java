/*
 * Extends BaseModal with media-item data: category and sub ids, video and audio links, image, PDF
 * description, content type, two external links, a live-stream date and two lists of video tracks.
 * It also keeps download bookkeeping: a separate DownloadState and local path for audio and for
 * video, one download id, a progress value and two downloading flags. The overrides of getType,
 * getPrice and getId read the same inherited fields as BaseModal, so they behave the same. No
 * getter supplies a default except getVideoTracks, whose field starts as an empty list.
 */
package com.altanex.android.modal;

import com.altanex.android.util.DownloadState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoModal extends BaseModal implements Serializable {

    /**
     * p_title is separate from the inherited title, so getP_title and getTitle can return
     * different values.
     */
    String cat_id, sub_id, p_title, video, pdf_description, content_type, image;
    String audio_link;
    /**
     * isAudioDownloading and isDownloading are separate flags, so audio and video downloads can be
     * tracked at once; nothing here keeps them in step with audioState or videoState.
     */
    boolean isAudio;
    boolean isAudioDownloading;
    /**
     * One id is shared by audio and video downloads, so when both run the last setDownloadId call
     * wins; it reads 0 until set.
     */
    int downloadId;
    String localAudioPath;
    /**
     * Null until setAudioState is called, so callers must treat null as no recorded state; the
     * same holds for videoState.
     */
    DownloadState audioState;
    String localVideoPath;
    DownloadState videoState;


    boolean isDownloading;
    /**
     * Defaults to 0, and no range is enforced here.
     */
    int progress;


    public String getExternal_link_1() {
        return external_link_1;
    }

    public void setExternal_link_1(String external_link_1) {
        this.external_link_1 = external_link_1;
    }

    public String getExternal_link_2() {
        return external_link_2;
    }

    public void setExternal_link_2(String external_link_2) {
        this.external_link_2 = external_link_2;
    }

    public int getExternal_link_status() {
        return external_link_status;
    }

    public void setExternal_link_status(int external_link_status) {
        this.external_link_status = external_link_status;
    }

    String external_link_1;
    String external_link_2;
    /**
     * Reads 0 until set; the class gives the value no meaning.
     */
    int external_link_status;


    public List<VideoTrack> getVideoTracks() {
        return videoTracks;
    }

    public void setVideoTracks(List<VideoTrack> videoTracks) {
        this.videoTracks = videoTracks;
    }

    /**
     * Starts as an empty ArrayList, so getVideoTracks is non-null unless setVideoTracks passes
     * null; the setter replaces the reference rather than copying.
     */
    List<VideoTrack> videoTracks = new ArrayList<>();

    public String getLive_stream_date() {
        return live_stream_date;
    }

    public void setLive_stream_date(String live_stream_date) {
        this.live_stream_date = live_stream_date;
    }

    //Live stream specific
    String live_stream_date;

    public DownloadState getAudioState() {
        return audioState;
    }

    public void setAudioState(DownloadState audioState) {
        this.audioState = audioState;
    }

    public String getLocalAudioPath() {
        return localAudioPath;
    }

    public void setLocalAudioPath(String localAudioPath) {
        this.localAudioPath = localAudioPath;
    }

    public DownloadState getVideoState() {
        return videoState;
    }

    public void setVideoState(DownloadState videoState) {
        this.videoState = videoState;
    }

    public String getLocalVideoPath() {
        return localVideoPath;
    }

    public void setLocalVideoPath(String localVideoPath) {
        this.localVideoPath = localVideoPath;
    }


    public String getAudio_link() {
        return audio_link;
    }

    public void setAudio_link(String audio_link) {
        this.audio_link = audio_link;
    }







    public boolean isAudio() {
        return isAudio;
    }

    public void setAudio(boolean audio) {
        isAudio = audio;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }


    public List<VideoTrack> getList() {
        return list;
    }

    public void setList(List<VideoTrack> list) {
        this.list = list;
    }

    /**
     * Has no initializer, so getList returns null until setList is called; it is separate from
     * videoTracks.
     */
    List<VideoTrack> list;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    /**
     * Returns the inherited type field, exactly as BaseModal.getType does.
     */
    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    public String getP_title() {
        return p_title;
    }

    public void setP_title(String p_title) {
        this.p_title = p_title;
    }

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getPdf_description() {
        return pdf_description;
    }

    public void setPdf_description(String pdf_description) {
        this.pdf_description = pdf_description;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    /**
     * Reads the inherited price field, giving the same result as BaseModal.getPrice.
     */
    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Reads the inherited id field, giving the same result as BaseModal.getId.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Tracks only the audio download; the video download uses isDownloading.
     */
    public boolean isAudioDownloading() {
        return isAudioDownloading;
    }

    public void setAudioDownloading(boolean audioDownloading) {
        isAudioDownloading = audioDownloading;
    }
}
