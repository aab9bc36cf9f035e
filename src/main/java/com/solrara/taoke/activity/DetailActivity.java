/*
 * Product detail screen that loads a goods URL in a WuyouWebview with a progress bar and hides
 * elements of class smartad after each page finishes. It also sets up the Umeng social share
 * service, with a text built from the goods name, prices, picture and URL from the launching
 * intent. initView reads the extras, starts the load and then calls initShare. onActivityResult
 * forwards login results to the share service's SSO handlers. Back and the title buttons step
 * through page history before closing.
 */
package com.solrara.taoke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.solrara.base.TitlebarActivity;
import com.solrara.base.WebViewHelper;
import com.solrara.listener.ProgressListener;
import com.solrara.taoke.R;
import com.solrara.taoke.view.WuyouWebview;
import com.solrara.util.LogTag;
import com.solrara.util.StringUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;

public class DetailActivity extends TitlebarActivity implements View.OnClickListener, ProgressListener {
    private static final String logTag = LogTag.makeLogTag(DetailActivity.class);
    private WuyouWebview webView;
    private String detailName ;
    ProgressBar progressBar;
    private Handler handler = new Handler();
    private View closeButton;
    UMSocialService shareService;
    private String goodsName;
    private String goodsPrice;
    private String goodsOrigin;
    private String goodsPic;
    private String taokeUrl;
    /**
     * JavaScript run after each page load: it appends a style rule hiding every element with class
     * smartad, and appends the same style element again after 3000 ms.
     */
    private String adHideScript = "var mappstyle = document.createElement('style');mappstyle.type = 'text/css';" +
    "mappstyle.innerHTML='.smartad{display:none}';" +
    "document.getElementsByTagName('head').item(0).appendChild(mappstyle);" +
    "setTimeout('document.getElementsByTagName(\"head\").item(0).appendChild(mappstyle)',3000);";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public void initView() {
        setContentView(R.layout.wuyou_common_webview);
        try {
            findViewById(R.id.public_title_right_layout).setVisibility(View.VISIBLE);
            closeButton = findViewById(R.id.public_title_left_close_layout);
            closeButton.setOnClickListener(this);
            findViewById(R.id.title_left_close_btn).setOnClickListener(this);
            // The share service and its platform list are set up here, but the share content needs
            // the extras read below, so initShare is called only after they are stored.
            shareService = UMServiceFactory.getUMSocialService( "com.umeng.share" , RequestType.SOCIAL  );
            shareService.getConfig().removePlatform( SHARE_MEDIA.RENREN, SHARE_MEDIA.EMAIL, SHARE_MEDIA.DOUBAN ,SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
            taokeUrl = getIntent().getStringExtra("taoke_url");
            goodsName =getIntent().getStringExtra("goods_name");
            goodsOrigin = getIntent().getStringExtra("goods_origin");
            goodsPic = getIntent().getStringExtra("goods_pic");
            goodsPrice = getIntent().getStringExtra("goods_price");
            detailName = getIntent().getStringExtra("detail_name");
            webView = (WuyouWebview) findViewById(R.id.wuyou_webview);
            progressBar = (ProgressBar) findViewById(R.id.wuyou_progressbar);
            // pageFinishedListener is a field initializer, so it already exists here. It is
            // registered before loading, so the first page also gets the ad-hiding script.
            webView.setPageOnFinishedListener(pageFinishedListener );
            new WebViewHelper(webView, this, this);

            System.out.println("debugUrl load : " + taokeUrl);
            webView.loadUrl(taokeUrl);
            initShare();
        } catch (Exception e) {
            Log.e(logTag, "", e);
        }
    }
    
    public void initShare() {
        
        // Example: price 9.9, name Cup and original 19.9 give 【￥9.9】Cup 原价19.9元 现价9.9元 followed by
        // a space and the goods URL. A null extra appears as the text null.
        String shareText = "【￥" + goodsPrice + "】" + goodsName + " 原价" + goodsOrigin+ "元"
                       + " 现价" + goodsPrice +"元 " + taokeUrl ;
        shareService.setShareContent( shareText);
        shareService.setShareMedia(new UMImage(this, goodsPic));
        
        // QQ and QZone each get their own content object, with the same text as title and body,
        // the full-size picture, and the goods URL as the link.
        QQShareContent qqShareContent = new QQShareContent(new UMImage(this, goodsPic));
        qqShareContent.setTitle( shareText);
        qqShareContent.setShareContent(  shareText);
        shareService.setShareMedia( qqShareContent );
        shareService.setAppWebSite( SHARE_MEDIA.QQ, taokeUrl);

        QZoneShareContent qzone = new QZoneShareContent(new UMImage(this, goodsPic));
        qzone.setTitle(  shareText);
        qzone.setShareContent(  shareText);
        qzone.setTargetUrl( taokeUrl);
        shareService.setShareMedia(qzone);
        shareService.setAppWebSite( SHARE_MEDIA.QZONE, taokeUrl );

       // Each SSO handler is registered with the config; onActivityResult later looks them up by
       // request code to finish logins.
       shareService.getConfig().setSsoHandler(new SinaSsoHandler());
       shareService.getConfig().setSsoHandler(new TencentWBSsoHandler());
       shareService.getConfig().setSsoHandler(new QZoneSsoHandler(this));

       shareService.getConfig().supportQQPlatform(this, taokeUrl);
       String appID = "YOUR_WECHAT_APP_ID";
       shareService.getConfig().supportWXPlatform(this, appID, taokeUrl).setWXTitle(shareText);
       shareService.getConfig().supportWXCirclePlatform(this, appID, taokeUrl).setCircleTitle(shareText);
       
       // Both Weixin contents use the smaller picture from toSmallImageUrl.
       UMImage weixinImage = new UMImage(this,  toSmallImageUrl( goodsPic ));

       //Weixin
       WeiXinShareContent weixinContent = new WeiXinShareContent(weixinImage);
       weixinContent.setShareContent( shareText);
       shareService.setShareMedia(weixinContent);

      //weixin circle
       CircleShareContent circleMedia = new CircleShareContent(  new UMImage(this,  toSmallImageUrl( goodsPic )  ));
       circleMedia.setShareContent( shareText);
       shareService.setShareMedia(circleMedia);
    }
    
    public String toSmallImageUrl(String imageUrl) {
        // Every 210x210 in the URL becomes 100x100, and a URL without it comes back unchanged.
        // Example: a_210x210.jpg becomes a_100x100.jpg.
        return imageUrl.replaceAll("210x210","100x100" );
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The title bar's right area is made visible again on every resume.
        getTitleBar().rightLayout.setVisibility( View.VISIBLE);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
            case R.id.public_title_left_layout: {
                // Going back in page history also shows the close button, so the user has a
                // one-tap exit once they are past the first page.
                if (webView.canGoBack()) {
                    webView.goBack();
                    if (closeButton.getVisibility() != View.VISIBLE) {
                        closeButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    finish();
                }
                break;
            }
            case R.id.title_left_close_btn:
            case R.id.public_title_left_close_layout: {
                finish();
                break;
            }
            case R.id.title_right_btn:
            case R.id.public_title_right_layout: {
               webView.reload();
                break;
            }
            default:
            super.onClick(v);
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {
        // Values of 100 or more fill the bar and post DetailHideProgressRunnable 250 ms later;
        // lower values are shown as they are, so 40 sets 40.
        if (newProgress >= 100) {
            progressBar.setProgress(100);
            handler.postDelayed(new DetailHideProgressRunnable(this),250);
        } else {
            progressBar.setProgress(newProgress);
        }
    }
    
    public WuyouWebview.OnPageFinishedListener pageFinishedListener = new WuyouWebview.OnPageFinishedListener() {

        @Override
        public void execute(WebView view, String url) {
            // Runs through a javascript: URL on each finished page, so every page opened inside
            // the view gets the style rule.
            webView.loadUrl("javascript:" + adHideScript);
        }
    };
    
    
    @Override
    public void onPostInit(Bundle savedInstanceState) {
       
    }

    @Override
    public void initTitle() {
        Log.d(logTag, "initTitle");
        // detailName is set only in initView, so the fallback detail title shows unless initView
        // has already run.
        if(!StringUtil.isEmpty(detailName)) {
            getTitleBar().titleTextView.setText(detailName );
        } else {
            getTitleBar().setTitle(this.getResources().getString(R.string.detail));
        }
    }

    @Override
    public void initTitleText() {
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // pass the result on to the SSO handler that started the authorization
       UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
       if(ssoHandler != null){
           ssoHandler.authorizeCallBack(requestCode, resultCode, data);
       }
    }
    
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            if (closeButton.getVisibility() != View.VISIBLE) {
                closeButton.setVisibility(View.VISIBLE);
            }
        } else {
            finish();
        }
        
    }
    
    
}
