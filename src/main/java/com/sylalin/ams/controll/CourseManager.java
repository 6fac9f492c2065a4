/*
 * Wraps course-related AmsRequest classes in one-call helpers that report through a
 * RequestListener. Each method fills a new request with its arguments, passes it to
 * AmsSession.execute, and maps the outcome in the callback. A null body becomes REQUEST_FAILED
 * with a null payload. Otherwise the matching response class parses the bytes, and its success
 * flag selects either REQUEST_SUCCESS with the parsed content or REQUEST_FAILED with the server
 * message. The status code handed to the callback is never inspected, and the listener runs on
 * whichever thread AmsSession delivered the result.
 */
package com.sylalin.ams.controll;

import android.content.Context;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.course.GetCourseBgRequest;
import com.sylalin.ams.course.PostCourseRequest;
import com.sylalin.ams.course.SearchExpertRequest;
import com.sylalin.ams.course.UploadPosterImageRequest;
import com.ixnefen.psychology.model.couser.CourseData;

/**
 * the class of course manager
 */
public class CourseManager {
    /**
     * post course action
     * 
     * @param context the context of activity
     * @param courseData the course data
     * @param l the RequestListener
     */
    public static void postCourse(Context context, CourseData courseData, final RequestListener l) {
        // setData must come before execute, because AmsSession reads the URL, body, mode and
        // priority from the request as soon as execute is entered.
        PostCourseRequest request = new PostCourseRequest();
        request.setData(courseData);
        AmsSession.execute(context, request, new AmsSession.AmsCallback() {

            @Override
            public void onResult(AmsRequest amsRequest, int responseState, byte[] bytes) {
                // With a null listener the request is still sent, and its reply is simply dropped.
                if (l != null) {
                    // A missing body is the only failure caught before parsing. A body that
                    // arrives with an error status code is still parsed and judged by its success
                    // flag.
                    if (bytes == null) {
                        l.onResult(RequestListener.REQUEST_FAILED, null);
                    } else {
                        // A new response object is created for each reply, and nothing is kept
                        // between calls.
                        PostCourseRequest.PostCourseResponse resp = new PostCourseRequest.PostCourseResponse();
                        resp.parseFrom(bytes);

                        if (resp.getIsSuccess()) {
                            l.onResult(RequestListener.REQUEST_SUCCESS, resp.getContent());
                        } else {
                            // The failure text comes from getBaseContents(), which every response
                            // class used in these managers provides.
                            l.onResult(RequestListener.REQUEST_FAILED, resp.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * search expert action
     * 
     * @param context the context of activity
     * @param ncount the expert account
     * @param l the RequestListener
     */
    public static void searchExpert(Context context, String ncount, final RequestListener l) {
        SearchExpertRequest request = new SearchExpertRequest();
        // The search term goes into setData unchanged. Its meaning and encoding are left to
        // SearchExpertRequest.
        request.setData(ncount);
        AmsSession.execute(context, request, new AmsSession.AmsCallback() {

            @Override
            public void onResult(AmsRequest amsRequest, int responseState, byte[] bytes) {
                if (l != null) {
                    if (bytes == null) {
                        l.onResult(RequestListener.REQUEST_FAILED, null);
                    } else {
                        SearchExpertRequest.SearchExpertResponse resp = new SearchExpertRequest.SearchExpertResponse();
                        resp.parseFrom(bytes);

                        if (resp.getIsSuccess()) {
                            l.onResult(RequestListener.REQUEST_SUCCESS, resp.getContent());
                        } else {
                            l.onResult(RequestListener.REQUEST_FAILED, resp.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * get course bg action
     * @param context the context of activity
     * @param offset the offset index
     * @param l the RequestListener
     */
    public static void getBg(Context context, int offset,final RequestListener l) {
        GetCourseBgRequest request = new GetCourseBgRequest();
        // The offset is passed through unchanged, so paging through backgrounds means calling
        // again with a new offset.
        request.setData(offset);
        AmsSession.execute(context, request, new AmsSession.AmsCallback() {

            @Override
            public void onResult(AmsRequest amsRequest, int responseState, byte[] bytes) {
                if (l != null) {
                    if (bytes == null) {
                        l.onResult(RequestListener.REQUEST_FAILED, null);
                    } else {
                        GetCourseBgRequest.GetCourseBgResponse resp = new GetCourseBgRequest.GetCourseBgResponse();
                        resp.parseFrom(bytes);

                        if (resp.getIsSuccess()) {
                            l.onResult(RequestListener.REQUEST_SUCCESS, resp.getContent());
                        } else {
                            l.onResult(RequestListener.REQUEST_FAILED, resp.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * upload poster image action
     * @param mContext the context of activity
     * @param userId the image is belong to the user id
     * @param file the file of the image
     * @param l the RequestListener
     */
    public static void upLoadPosterImage(Context mContext, String userId, String file,final RequestListener l) {
        UploadPosterImageRequest request = new UploadPosterImageRequest();
        // Both the owner id and the local file path go into the request. Which transport
        // AmsSession picks depends on the request's own mode and priority.
        request.setData(userId, file);
        AmsSession.execute(mContext, request, new AmsSession.AmsCallback() {

            @Override
            public void onResult(AmsRequest amsRequest, int responseState, byte[] bytes) {
                if (l != null) {
                    if (bytes == null) {
                        l.onResult(RequestListener.REQUEST_FAILED, null);
                    } else {
                        UploadPosterImageRequest.UploadPosterImageResponse resp = new UploadPosterImageRequest.UploadPosterImageResponse();
                        resp.parseFrom(bytes);

                        if (resp.getIsSuccess()) {
                            // Upload replies are read through getContents() rather than
                            // getContent().
                            l.onResult(RequestListener.REQUEST_SUCCESS, resp.getContents());
                        } else {
                            l.onResult(RequestListener.REQUEST_FAILED, resp.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }
}
