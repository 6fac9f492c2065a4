/*
 * Bridges plaza and comment requests to a RequestListener, covering the feed, post details,
 * comment lists, posting, liking, deleting, recommendations and image upload. Every method builds
 * one request, calls setData with its arguments, and runs it through AmsSession.execute. The
 * callback ignores the status code, reports REQUEST_FAILED with null when no body arrived, and
 * otherwise parses the body, reporting the parsed payload on success or the server message on
 * failure. delComment reports the message in both outcomes, and upLoadMimiImage reads
 * getContents() instead of getContent(). No state is held between calls.
 */
package com.sylalin.ams.controll;

import android.content.Context;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.mimi.DelCommentRequest;
import com.sylalin.ams.mimi.DelContentRequest;
import com.sylalin.ams.mimi.GetMimiDetailRequest;
import com.sylalin.ams.mimi.PostCommentRequest;
import com.sylalin.ams.mimi.PostMimiRequest;
import com.sylalin.ams.mimi.RecommendMimiContentRequest;
import com.sylalin.ams.mimi.SetCommentLikeRequest;
import com.sylalin.ams.mimi.UploadMimiImageRequest;
import com.sylalin.ams.plaza.GetCommentListRequest;
import com.sylalin.ams.plaza.GetPlazaListRequest;

/**
 * the class of plaza manager
 */
public class PlazaManager {
    /**
     * get plaza list action
     * @param context the context of activity
     * @param mimiid the offset id
     * @param l the RequestListener
     */
    public static void getPlazaList(Context context, int mimiid, final RequestListener l) {
        // The single int goes straight into setData, so a caller continues the list by passing a
        // different id on the next call.
        GetPlazaListRequest request = new GetPlazaListRequest();
        request.setData(mimiid);
        AmsSession.execute(context, request, new AmsSession.AmsCallback() {

            @Override
            public void onResult(AmsRequest amsRequest, int responseState, byte[] bytes) {
                // Without a listener the request still runs, and its reply is discarded.
                if (l != null) {
                    // responseState is not consulted here. Only a null body is treated as failure
                    // before parsing.
                    if (bytes == null) {
                        l.onResult(RequestListener.REQUEST_FAILED, null);
                    } else {
                        // Each reply gets its own response instance, so concurrent calls do not
                        // share parsed data.
                        GetPlazaListRequest.GetPlazaListResponse resp = new GetPlazaListRequest.GetPlazaListResponse();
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
     * get plaza detail action
     * @param context the context of activity
     * @param plazaid the plaza id
     * @param l the RequestListener
     */
    public static void getPlazaDetail(Context context, int plazaid, final RequestListener l) {
        // The detail comes from GetMimiDetailRequest, with the plazaid argument passed to its
        // setData.
        GetMimiDetailRequest request = new GetMimiDetailRequest();
        request.setData(plazaid);
        AmsSession.execute(context, request, new AmsSession.AmsCallback() {

            @Override
            public void onResult(AmsRequest amsRequest, int responseState, byte[] bytes) {
                if (l != null) {
                    if (bytes == null) {
                        l.onResult(RequestListener.REQUEST_FAILED, null);
                    } else {
                        GetMimiDetailRequest.GetMimiDetailResponse resp = new GetMimiDetailRequest.GetMimiDetailResponse();
                        resp.parseFrom(bytes);

                        // On success the listener receives getContent(); on failure it receives
                        // the message from the base fields.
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
     * get plaza comment list action
     * @param context the context of activity
     * @param mimiId the mimi id
     * @param page the page of comments
     * @param l the RequestListener
     */
    public static void getPlazaCommentList(Context context, int mimiId, int page, final RequestListener l) {
        GetCommentListRequest request = new GetCommentListRequest();
        // The post id and the page number are forwarded unchanged, in that order.
        request.setData(mimiId, page);
        AmsSession.execute(context, request, new AmsSession.AmsCallback() {

            @Override
            public void onResult(AmsRequest amsRequest, int responseState, byte[] bytes) {
                if (l != null) {
                    if (bytes == null) {
                        l.onResult(RequestListener.REQUEST_FAILED, null);
                    } else {
                        GetCommentListRequest.GetCommentListResponse resp = new GetCommentListRequest.GetCommentListResponse();
                        resp.parseFrom(bytes);

                        if (resp.getIsSuccess()) {
                            // The parsed page of comments is handed over as the payload, and the
                            // caller casts it to the expected type.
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
     * post mimi action 
     * @param context the context of activity
     * @param content the content of the mimi
     * @param picurl the picture url
     * @param huatiid the mimi huati id
     * @param l the RequestListener
     */
    public static void postMimi(Context context, String content, String picurl, int huatiid, final RequestListener l) {
    	PostMimiRequest request = new PostMimiRequest();
        // Text, picture address and topic id go to setData in that order. Swapping the string
        // arguments would post the address as text.
        request.setData(content, picurl, huatiid);
        AmsSession.execute(context, request, new AmsSession.AmsCallback() {

            @Override
            public void onResult(AmsRequest amsRequest, int responseState, byte[] bytes) {
                if (l != null) {
                    if (bytes == null) {
                        l.onResult(RequestListener.REQUEST_FAILED, null);
                    } else {
                    	PostMimiRequest.PostMimiResponse resp = new PostMimiRequest.PostMimiResponse();
                        resp.parseFrom(bytes);

                        // A parsed success flag of false reports the server message even though
                        // the HTTP exchange returned a body.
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
     * post comment action
     * @param context the context of activity
     * @param content the content of the comment
     * @param replyid the reply id
     * @param mimiid the mimi id
     * @param l the RequestListener
     */
    public static void postComment(Context context, String content, int replyid, int mimiid, final RequestListener l) {
    	PostCommentRequest request = new PostCommentRequest();
        // setData takes content, replyid, mimiid, the same order as this method's parameters, so
        // callers can pass them through directly.
        request.setData(content, replyid, mimiid);
        AmsSession.execute(context, request, new AmsSession.AmsCallback() {

            @Override
            public void onResult(AmsRequest amsRequest, int responseState, byte[] bytes) {
                if (l != null) {
                    if (bytes == null) {
                        l.onResult(RequestListener.REQUEST_FAILED, null);
                    } else {
                    	PostCommentRequest.PostCommentResponse resp = new PostCommentRequest.PostCommentResponse();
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
     * set comment like
     * @param context the context of activity
     * @param replyid the id to like
     * @param l the RequestListener
     */
    public static void setCommentLike(Context context, int replyid, final RequestListener l) {
    	SetCommentLikeRequest request = new SetCommentLikeRequest();
        // Only the target id is sent. Nothing here remembers earlier likes, so calling twice
        // issues two separate requests.
        request.setData(replyid);
        AmsSession.execute(context, request, new AmsSession.AmsCallback() {

            @Override
            public void onResult(AmsRequest amsRequest, int responseState, byte[] bytes) {
                if (l != null) {
                    if (bytes == null) {
                        l.onResult(RequestListener.REQUEST_FAILED, null);
                    } else {
                    	SetCommentLikeRequest.SetCommentLikeResponse resp = new SetCommentLikeRequest.SetCommentLikeResponse();
                        resp.parseFrom(bytes);

                        // The result depends only on the parsed flag; the HTTP code plays no part.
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
     * del content action
     * @param context the context of activity
     * @param mimiid the mimi id
     * @param l the RequestListener
     */
    public static void delContent(Context context, int mimiid, final RequestListener l) {
    	DelContentRequest request = new DelContentRequest();
    	// Deletion is keyed by the post id alone.
    	request.setData(mimiid);
        AmsSession.execute(context, request, new AmsSession.AmsCallback() {

            @Override
            public void onResult(AmsRequest amsRequest, int responseState, byte[] bytes) {
                if (l != null) {
                    if (bytes == null) {
                        l.onResult(RequestListener.REQUEST_FAILED, null);
                    } else {
                    	DelContentRequest.DelContentResponse resp = new DelContentRequest.DelContentResponse();
                        resp.parseFrom(bytes);

                        // On success the listener receives the parsed content of the delete reply,
                        // not the deleted item.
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
     * del comment action
     * @param context the context of activity
     * @param mimiid the mimi id 
     * @param id the comment id
     * @param l the RequestListener
     */
    public static void delComment(Context context, int mimiid, int id, final RequestListener l) {
    	DelCommentRequest request = new DelCommentRequest();
        // setData needs both ids, the post first and the comment second.
        request.setData(mimiid, id);
        AmsSession.execute(context, request, new AmsSession.AmsCallback() {

            @Override
            public void onResult(AmsRequest amsRequest, int responseState, byte[] bytes) {
                if (l != null) {
                    if (bytes == null) {
                        l.onResult(RequestListener.REQUEST_FAILED, null);
                    } else {
                    	DelCommentRequest.DelCommentResponse resp = new DelCommentRequest.DelCommentResponse();
                        resp.parseFrom(bytes);

                        if (resp.getIsSuccess()) {
                            // On success this reads the same message field used for failures, so
                            // both outcomes of delComment carry the server message rather than
                            // parsed content.
                            l.onResult(RequestListener.REQUEST_SUCCESS, resp.getBaseContents().getMsg());
                        } else {
                            l.onResult(RequestListener.REQUEST_FAILED, resp.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }
    
    /**
     * get recommend plaza Content action
     * @param context the context of activity
     * @param mimiId the mimi id
     * @param l the RequestListener
     */
    public static void getRecommendCotent(Context context, int mimiId, final RequestListener l) {
    	// Recommendations are requested with mimiId as the only argument.
    	RecommendMimiContentRequest request = new RecommendMimiContentRequest();
        request.setData(mimiId);
        AmsSession.execute(context, request, new AmsSession.AmsCallback() {

            @Override
            public void onResult(AmsRequest amsRequest, int responseState, byte[] bytes) {
                if (l != null) {
                    if (bytes == null) {
                        l.onResult(RequestListener.REQUEST_FAILED, null);
                    } else {
                    	// The response class name RecommendMimiCotentResponse has to be referenced
                    	// exactly as spelled here.
                    	RecommendMimiContentRequest.RecommendMimiCotentResponse resp = new RecommendMimiContentRequest.RecommendMimiCotentResponse();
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
     * upload mimi image
     * @param mContext the context of activity
     * @param userId the user id
     * @param file the file of the image
     * @param l the RequestListener
     */
    public static void upLoadMimiImage(Context mContext, String userId, String file,final RequestListener l) {
        UploadMimiImageRequest request = new UploadMimiImageRequest();
        // Sends the user id and the local file path. Whether it goes through the file-post path
        // depends on the mode and priority that AmsSession.execute reads from the request.
        request.setData(userId, file);
        AmsSession.execute(mContext, request, new AmsSession.AmsCallback() {

            @Override
            public void onResult(AmsRequest amsRequest, int responseState, byte[] bytes) {
                if (l != null) {
                    if (bytes == null) {
                        l.onResult(RequestListener.REQUEST_FAILED, null);
                    } else {
                        UploadMimiImageRequest.UploadMimiImageResponse resp = new UploadMimiImageRequest.UploadMimiImageResponse();
                        resp.parseFrom(bytes);

                        if (resp.getIsSuccess()) {
                            // Upload success is reported through getContents(), unlike the other
                            // plaza methods, so callers should expect that accessor's value.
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
