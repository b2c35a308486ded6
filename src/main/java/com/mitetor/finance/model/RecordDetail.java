/*
 * Carries one frame of the older slideshow format, the type QuoteGroup keeps in its items list,
 * through seven string getters and setters. Because it has no index field, a frame's position
 * comes only from where it sits in that list. Turning one into a Row means copying each field and
 * choosing an index.
 */
package com.mitetor.finance.model;

/**
 * One frame of the older slideshow file: the fields of Row without its index. All fields are
 * strings kept as received and null until set.
 */
public class RecordDetail {
    private String src;
    private String bgSrc;
    private String href;
    private String target;
    private String title;
    /**
     * As in Row, the cached file name for the image at src; nativeBgSrc does the same for bgSrc.
     */
    private String nativeSrc;
    private String nativeBgSrc;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getBgSrc() {
        return bgSrc;
    }

    public void setBgSrc(String bgSrc) {
        this.bgSrc = bgSrc;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNativeSrc() {
        return nativeSrc;
    }

    public void setNativeSrc(String nativeSrc) {
        this.nativeSrc = nativeSrc;
    }

    public String getNativeBgSrc() {
        return nativeBgSrc;
    }

    public void setNativeBgSrc(String nativeBgSrc) {
        this.nativeBgSrc = nativeBgSrc;
    }
}
