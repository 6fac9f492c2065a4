package com.ixnefen.app.toutiao.utils;

/**
 * 新闻详情的网页
 */
public class WebUtils {

    /**
     * 把正文包成完整的网页：
     * 图片的真实地址在 xSrc 属性里，加载后换上并可点击（showproductimage://image?currentIndex=N），
     * 音频播放/暂停时跳转 videoplay:// / videopause://，ResizeImages() 让图片不超出屏幕宽度。
     *
     * @param body     正文
     * @param width    屏幕宽度（px）
     * @param font     字体
     * @param theme    1 夜间
     * @param textSize 字号（px）
     */
    public static String getHtml(String body, int width, String font, int theme, int textSize) {
        String color = theme == 1 ? "#999999" : "#333333";
        String background = theme == 1 ? "#1f1f1f" : "#ffffff";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>body{font-family:" + font + ";font-size:" + textSize + "px;line-height:1.6;color:" + color
                + ";background:" + background + ";margin:0;padding:0 12px;word-wrap:break-word;}"
                + "img{max-width:100%;height:auto;}</style>"
                + "<script type=\"text/javascript\">"
                + "function ResizeImages(){var imgs=document.getElementsByTagName('img');"
                + "var max=document.body.clientWidth;"
                + "for(var i=0;i<imgs.length;i++){if(imgs[i].width>max){imgs[i].style.width='100%';imgs[i].style.height='auto';}}}"
                + "function bindImage(img,index){img.src=img.getAttribute('xSrc');"
                + "img.onclick=function(){window.location.href='showproductimage://image?currentIndex='+index;};}"
                + "function bindAudio(audio){"
                + "audio.addEventListener('play',function(){window.location.href='videoplay://audio';});"
                + "audio.addEventListener('pause',function(){window.location.href='videopause://audio';});}"
                + "window.onload=function(){var imgs=document.getElementsByTagName('img');var n=0;"
                + "for(var i=0;i<imgs.length;i++){if(imgs[i].getAttribute('xSrc')){bindImage(imgs[i],n);n++;}}"
                + "var audios=document.getElementsByTagName('audio');"
                + "for(var j=0;j<audios.length;j++){bindAudio(audios[j]);}"
                + "ResizeImages();};"
                + "</script></head><body style=\"max-width:" + width + "px\">"
                + body
                + "</body></html>";
    }
}
