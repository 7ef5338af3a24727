/*
 * Wraps the Umeng social SDK for sharing and third-party login from an Activity. The share methods
 * build either a web card (UMWeb with title, description and the white_logo thumbnail) or plain
 * text. Each then hands it to a ShareAction that either shares straight to one platform or opens
 * the SDK's chooser panel. Every share uses a MyUMShareListeren, which toasts the outcome and
 * posts SHARE.SUCCESS on EventBus. auth clears any existing authorization for the platform before
 * requesting user info. MyUMAuthListeren then pulls the profile fields out of the result map and
 * passes them to the caller's UmAuthListener.
 */
package com.talvetra.basemodel.apublic.util;

import android.app.Activity;
import android.widget.Toast;

import com.talvetra.basemodel.apublic.R;
import com.talvetra.basemodel.apublic.constants.SHARE;
import com.talvetra.basemodel.apublic.listener.UmAuthListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UmengUtil {


    /**
     * Shares a web card directly to the given platform with no chooser; the card links to mUrl
     * unchanged, unlike sharePlane, which appends the stored uid.
     */
    public static void share(Activity activity, SHARE_MEDIA shareMedia, String title, String content,String mUrl){
        UMWeb web = new UMWeb(mUrl);
        web.setTitle(title);//标题

        web.setThumb(new UMImage(activity, R.mipmap.white_logo));  //缩略图

        web.setDescription(content);//描述
        new ShareAction(activity)
                .setPlatform(shareMedia)
                //分享内容
                .withMedia(web)
                //调用分享接口
                .setCallback(new MyUMShareListeren(activity))
                .share();
    }

    /**
     * Sends a single text message instead of a web card: title, two spaces, content, then mUrl
     * with no separator, e.g. "Hi", "Join us ", "x/y" gives "Hi  Join us x/y".
     */
    public static void share4(Activity activity, SHARE_MEDIA shareMedia, String title, String content,String mUrl){
        new ShareAction(activity)
                .setPlatform(shareMedia)
                //分享内容
                .withText(title+"  "+content+mUrl)
                //调用分享接口
                .setCallback(new MyUMShareListeren(activity))
                .share();
    }



    /**
     * Opens the SDK's share panel offering the WEIXIN, WEIXIN_CIRCLE, SMS and QQ entries; the card
     * links to mUrl unchanged.
     */
    public static void sharePlane2(Activity activity,String title,String content,String mUrl){
        UMWeb web = new UMWeb(mUrl);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(activity, R.mipmap.white_logo));  //缩略图
        web.setDescription(content);//描述
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SMS,SHARE_MEDIA.QQ)
                //分享内容
                .withMedia(web)
                //调用分享接口
                .setCallback(new MyUMShareListeren(activity))
                .open();
    }


    /**
     * Same panel and card as sharePlane2, but without the SMS entry.
     */
    public static void sharePlane3(Activity activity,String title,String content,String mUrl){
        UMWeb web = new UMWeb(mUrl);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(activity, R.mipmap.white_logo));  //缩略图
        web.setDescription(content);//描述
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ)
                //分享内容
                .withMedia(web)
                //调用分享接口
                .setCallback(new MyUMShareListeren(activity))
                .open();
    }

    public static void sharePlane(Activity activity,String title,String content,String mUrl){
        // The stored "uid" (0 when none is saved) becomes a final path segment, e.g. mUrl
        // "a/invite" with uid 42 links to "a/invite/42".
        UMWeb web = new UMWeb(mUrl+"/"+SPUtils.get(activity,"uid",0));
        web.setTitle(title);//标题
        web.setThumb(new UMImage(activity, R.mipmap.white_logo));  //缩略图
        web.setDescription(content);//描述
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ)
                //分享内容
                .withMedia(web)
                //调用分享接口
                .setCallback(new MyUMShareListeren(activity))
                .open();
    }


    /**
     * Fetches the user's profile from a platform. If the SDK already holds an authorization, it is
     * deleted first, and the profile request runs only from that deletion's onComplete; otherwise
     * the profile is requested directly. Either way, the result arrives in MyUMAuthListeren.
     */
    public static void auth(Activity activity,SHARE_MEDIA platform,UmAuthListener mUmAuthListener){
        boolean authorize = UMShareAPI.get(activity).isAuthorize(activity, platform);
        LgUtil.e("authorize :"+authorize);
        if (authorize){
            UMShareAPI.get(activity).deleteOauth(activity,platform,new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                    // Issuing the request inside this callback keeps the deletion strictly before
                    // the new authorization.
                    UMShareAPI.get(activity).getPlatformInfo(activity, platform, new MyUMAuthListeren(activity,mUmAuthListener));
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int action, Throwable t) {
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int action) {
                }
            });
        }else {
            UMShareAPI.get(activity).getPlatformInfo(activity, platform, new MyUMAuthListeren(activity,mUmAuthListener));
        }


    }

    public static void sharePlane(Activity activity){
    }

    /**
     * Forwards a profile result to the caller's listener and turns errors and cancellations into
     * toasts; the Activity is held through a SoftReference and used only for those toasts.
     */
    private static class MyUMAuthListeren implements UMAuthListener {

        SoftReference<Activity> reference;
        UmAuthListener listener;
        public MyUMAuthListeren(Activity activity, UmAuthListener listener){
            this.reference  =new SoftReference<>(activity);
            this.listener = listener;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A key absent from data yields null, which is passed on to authSuccess as null.
            String uid = data.get("openid");
            String iconurl = data.get("iconurl");
            String name = data.get("name");
            String unionId = data.get("unionid");
            LgUtil.e(JsonUtil.parseMapToJson(data));
            // listener is called without a null check, so callers of auth must supply one.
            listener.authSuccess(uid,iconurl,name,unionId);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(reference.get(), "认证失败", Toast.LENGTH_SHORT).show();
            if(throwable!=null)
                throwable.printStackTrace();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(reference.get(), "认证取消", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Used by every share method; it holds the Activity weakly so that a pending share result does
     * not keep it reachable, and it reports each outcome with a toast.
     */
    private static class MyUMShareListeren implements UMShareListener {

        private WeakReference<Activity> reference;
        public MyUMShareListeren(Activity activity){
            reference = new WeakReference<Activity>(activity);
        }
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if(share_media.equals(SHARE_MEDIA.SMS)){
            }
        }


        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(reference.get(),"分享成功",Toast.LENGTH_SHORT).show();
            // Only a successful share posts SHARE.SUCCESS, so EventBus subscribers receive nothing
            // on error or cancel.
            EventBus.getDefault().post(SHARE.SUCCESS);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(reference.get(),"分享失败",Toast.LENGTH_SHORT).show();
            if(throwable!=null)
                throwable.printStackTrace();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(reference.get(),"分享取消",Toast.LENGTH_SHORT).show();
        }
    }

}
