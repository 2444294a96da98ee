/*
 * Holds one class of a course as read from JSON by Gson, plus facts about its outline sections
 * that are worked out lazily. Three separate caches answer whether any section allows a trial, has
 * video or is live, and each keeps the first matching OutlineItem. The public getters of each pair
 * run the matching initialize method on their first call and set a flag, so the scan happens once
 * per object. Every scan gives false and null unless isOnline() holds and outlineItems is
 * non-null.
 */
package com.teldeto.android.bean;

import com.google.gson.annotations.SerializedName;

public class CourseClass {
    public String address;
    public String desc;
    @SerializedName("name")
    public String className;
    public String teacherId;
    @SerializedName("classTeacher")
    public String classTeacher;
    @SerializedName("teacherImage")
    public String teacherPortrait;
    @SerializedName("section")
    public OutlineItem[] outlineItems;
    @SerializedName("classId")
    public String class_id;
    @SerializedName("classAdmin")
    public String class_admin;
    @SerializedName("courseType")
    public String course_type;
    @SerializedName("startTime")
    public String startDateTime;
    //是否报名班级
    private boolean isRegistration;

    /**
     * canTry() and findFirstTryOutlineItem() share one cache, so calling either one first fills
     * both; replacing outlineItems afterwards does not change the cached answer.
     */
    public boolean canTry() {
        if (!isTryInitialized) {
            initializeTry();
            isTryInitialized = true;
        }

        return canTry;
    }

    public OutlineItem findFirstTryOutlineItem() {
        if (!isTryInitialized) {
            initializeTry();
            isTryInitialized = true;
        }

        return firstTryOutlineItem;
    }

    private void initializeTry() {
        // The scan stops at the first item whose canTry() is true, so firstTryOutlineItem is the
        // earliest such entry in array order; an offline class, a null array or no match all fall
        // through to false and null.
        if (isOnline() && outlineItems != null) {
            for (OutlineItem item : outlineItems) {
                if (item.canTry()) {
                    canTry = true;
                    firstTryOutlineItem = item;
                    return;
                }
            }
        }

        canTry = false;
        firstTryOutlineItem = null;
    }

    private boolean canTry;
    private boolean isTryInitialized = false;
    private OutlineItem firstTryOutlineItem;

    public boolean hasVideo() {
        if (!isVideoInitialized) {
            initializeVideo();
            isVideoInitialized = true;
        }

        return hasVideo;
    }

    public OutlineItem findFirstVideoOutlineItem() {
        if (!isVideoInitialized) {
            initializeVideo();
            isVideoInitialized = true;
        }

        return firstVideoOutlineItem;
    }

    /**
     * Same first-match scan as initializeTry, keyed on OutlineItem.hasVideo(), with its own flag
     * so the video and trial caches fill independently.
     */
    private void initializeVideo() {
        if (isOnline() && outlineItems != null) {
            for (OutlineItem item : outlineItems) {
                if (item.hasVideo()) {
                    hasVideo = true;
                    firstVideoOutlineItem = item;
                    return;
                }
            }
        }

        hasVideo = false;
        firstVideoOutlineItem = null;
    }

    private boolean hasVideo;
    private boolean isVideoInitialized = false;
    private OutlineItem firstVideoOutlineItem;


    //hasLive 是否有直播
    public boolean hasLive() {
        if (!isLiveInitialized) {
            initializeLive();
            isLiveInitialized = true;
        }

        return hasLive;
    }

    //findFirstLiveOutlineItem() 可能为null
    public OutlineItem findFirstLiveOutlineItem() {
        if (!isLiveInitialized) {
            initializeLive();
            isLiveInitialized = true;
        }

        return firstLiveOutlineItem;
    }

    /**
     * Same first-match scan keyed on OutlineItem.isLive(); an offline class or null outlineItems
     * leaves hasLive false and firstLiveOutlineItem null.
     */
    private void initializeLive() {
        if (isOnline() && outlineItems != null) {
            for (OutlineItem item : outlineItems) {
                //判断是否有直播
                if (item.isLive()) {
                    hasLive = true;
                    firstLiveOutlineItem = item;
                    return;
                }
            }
        }

        hasLive = false;
        firstLiveOutlineItem = null;
    }

    private boolean hasLive;
    private boolean isLiveInitialized = false;
    private OutlineItem firstLiveOutlineItem;

    public boolean isOnline() {
        // Matches either of the two online labels from CourseDetails exactly; a null course_type
        // gives false because equals is called on the constant.
        return CourseDetails.COURSE_ONLINE.equals(course_type) || CourseDetails.COURSE_ONLINE_ALIAS.equals(course_type);
    }

    public boolean isRegistration() {
        return isRegistration;
    }

    /**
     * Only a true argument is stored: passing false leaves the field as it was, so once
     * CourseDetails.getSignClass sets the flag it stays true for this object.
     */
    public void isRegistration(boolean registration) {
        if (registration) {
            isRegistration = registration;
        }
    }
}
