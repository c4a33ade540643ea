/*
 * Turns a VAST document, or a chain of wrapper documents, into one VastModel and reports the
 * outcome. parseVast checks the input and runs parseXml; it then either fetches the wrapper's tag
 * URL through loadVast, whose VastLoadListener and VastParseTask bring the next body back into
 * parseVast, or it finishes. Every path ends in onParseFinished, which sends a vast_parse_end
 * report and posts a ParseEndTask for the listener. parseXml and parseElement fill the model in
 * one forward pass, steered by flags stored on the model, and the adError field carries parseXml's
 * exception to the finish step.
 */
package com.cmcm.orion.picks.impl;

import android.text.TextUtils;

import com.cmcm.orion.adsdk.AdSdkManager;
import com.cmcm.orion.adsdk.InternalAdError;
import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.picks.impl.CompanionAd;
import com.cmcm.orion.picks.impl.LinearTracking;
import com.cmcm.orion.picks.impl.MediaFile;
import com.cmcm.orion.utils.MainThreadExecutor;
import com.cmcm.orion.utils.NetworkUtils2;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class VastParser {

    /**
     * Has to be set before any parse finishes, because onParseFinished reads its package and posid
     * for the report without a null check.
     */
    AdItem adRequest;
    /**
     * Written by parseXml when it catches an exception and overwritten by every onParseFinished
     * call, so it holds only the most recent error.
     */
    private InternalAdError adError;

    final void onParseFinished(VastModel vast, final InternalAdError error, int errorCode, final PicksCallback listener) {
        this.adError = error;
        boolean result;
        final InternalAdError intAdError;
        // A result counts as success only when no error is given and the model is non-null; a
        // failure always posts a non-null error, e.g. parseVast's null-model branch with no
        // recorded exception reaches the listener as UNKNOWN_ERROR with code 100.
        if (error != null || vast == null) {
            result = false;
            intAdError = adError == null ? InternalAdError.UNKNOWN_ERROR : adError;
        } else {
            intAdError = null;
            result = true;
        }
        new StringBuilder("vast:to report xml parse end:,result: ").append(result)
                .append(",pkg:").append(adRequest.getPkg());
        Map<String, String> map = new HashMap<>();
        // vps is 1 for success and 2 for failure; the report is sent before the listener is
        // scheduled, and also when the listener is null.
        map.put("vps", result ? "1" : "2");

        AdReportSender.report("vast_parse_end", adRequest, adRequest.getPosid(), null, map);

        // The callback is posted through MainThreadExecutor instead of being called inline, so it
        // never runs on the thread that parsed.
        if (listener != null) {
            // 回调解析结果
            MainThreadExecutor.post(new ParseEndTask(result, listener, vast, intAdError, errorCode));
        }
    }

    final void loadVast(VastModel vast, String nextUrl, final PicksCallback listener) {
        // The same VastModel travels with the listener, so the wrapper count, report URLs and
        // trackers gathered at earlier wrapper levels carry into the next parse.
        NetworkUtils2.loadUrl(nextUrl, new VastLoadListener(this, vast, listener));
    }

    final void parseVast(VastModel vast, String xml, final PicksCallback listener) {
        // An empty body ends the chain with XML_NO_AD_DATA_ERROR and code 301 before any parsing.
        if (TextUtils.isEmpty(xml)) {
            onParseFinished(vast, InternalAdError.XML_NO_AD_DATA_ERROR, 301, listener);
            return;
        }
        // The count rises by one for each Wrapper tag parsed, and it is checked before the next
        // body is parsed; starting from 0, six wrapper documents are parsed and a seventh fetched
        // body is refused with code 302.
        if (vast.getWrapperFrequency() > 5) {
            onParseFinished(vast, InternalAdError.WRAPPER_LIMIT_ERROR, 302, listener);
            return;
        }

        // 解析返回的xml
        VastModel parsedVast = parseXml(vast, xml);

        // parseXml returns the model it was given, or a new one only when that was null, so data
        // from every wrapper level builds up in one object.
        if (parsedVast != null) {
            String nextUrl = parsedVast.getVastAdTagUrl();
            // A wrapper without a tag URL is not fetched further and is judged by its video URL,
            // like an inline ad.
            if (parsedVast.isWrapper() && !TextUtils.isEmpty(nextUrl)) { // 如果是wrapper类型，则继续发送request请求
                loadVast(parsedVast, nextUrl, listener);
            } else if (!TextUtils.isEmpty(parsedVast.getVideoUrl(AdSdkManager.getContext()))){ // 非wrapper类型，解析完成，通知用户
                onParseFinished(parsedVast, null, 0, listener);
            } else {
                // An ad without a video URL is still passed to the listener as the failed model,
                // with code 401.
                onParseFinished(parsedVast, InternalAdError.NO_MEDIA_URL_ERROR, 401, listener);
            }
        } else {
            // A null result means parseXml failed; the original model is reported with the error
            // it recorded in adError and code 100.
            onParseFinished(vast, adError, 100, listener);
        }
    }

    // XML解析过程
    private VastModel parseXml(VastModel adModel, String xml) {
        // The pass reads events in order. Start tags of Linear, CompanionAds, NonLinearAds and
        // Extensions set FlagE, FlagF, FlagG and FlagH, the matching end tags clear them, and
        // every other start tag goes to the first flag that is set, checked in that order. With no
        // flag set, top-level tags fill the model directly. Any exception discards the model and
        // records EXCEPTION_ERROR in adError.
        VastModel vastAd = adModel;

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {

                    case XmlPullParser.START_DOCUMENT:
                        if (vastAd == null) {
                            vastAd = new VastModel();
                        }
                        // Each document resets only the wrapper marker, so a final inline document
                        // after wrappers is not taken as another wrapper, while the count, tag URL
                        // and collected URL lists stay.
                        vastAd.setWrapper(false);
                        break;

                    case XmlPullParser.START_TAG:
                        // Once the model has been discarded, remaining tags are skipped until the
                        // document ends and null is returned.
                        if (vastAd == null) {
                            break;
                        }

                        boolean isSuccess = true;
                        if (vastAd != null && parser != null) {
                            String name = parser.getName();

                            if (vastAd.isFlagE()) {
                                isSuccess = parseElement(vastAd, parser, name);
                            } else if (vastAd.isFlagF()) {
                                // Each Companion is inserted at index 0, so the newest one is
                                // always at the head, and later StaticResource and tracking tags
                                // attach to it; width and height are kept only when they are all
                                // digits, e.g. "300" but not "300px".
                                if ("Companion".equals(name)) {
                                    List<CompanionAd> companionAds = vastAd.getCompanionAds();
                                    if (companionAds == null) {
                                        companionAds = new ArrayList<>();
                                    }
                                    CompanionAd companionAd = new CompanionAd(vastAd);
                                    String width = parser.getAttributeValue(null, "width");
                                    String height = parser.getAttributeValue(null, "height");
                                    String id = parser.getAttributeValue(null, "id");
                                    if (!TextUtils.isEmpty(width) && width.matches("[0-9]+")) {
                                        companionAd.setAdWidth(Integer.parseInt(width));
                                    }
                                    if (!TextUtils.isEmpty(height) && height.matches("[0-9]+")) {
                                        companionAd.setAdHeight(Integer.parseInt(height));
                                    }
                                    if (!TextUtils.isEmpty(id)) {
                                        companionAd.setAdId(id);
                                    }
                                    companionAds.add(0, companionAd);
                                    vastAd.setCompanionAds(companionAds);
                                } else if ("StaticResource".equals(name)) {
                                    List<CompanionAd> companionAds = vastAd.getCompanionAds();
                                    // A StaticResource before any Companion is ignored; otherwise
                                    // its non-empty text goes to the head of the newest
                                    // companion's list.
                                    if (companionAds != null && companionAds.size() > 0) {
                                        List<String> companionResources = companionAds.get(0).getStaticResources();
                                        if (companionResources == null) {
                                            companionResources = new ArrayList<>();
                                        }
                                        String adUrl = parser.nextText();
                                        if (!TextUtils.isEmpty(adUrl)) {
                                            companionResources.add(0, adUrl);
                                            companionAds.get(0).setStaticResources(companionResources);
                                        }
                                    }
                                } else if ("Tracking".equals(name) || "CompanionClickTracking".equals(name)) {
                                    // CompanionClickTracking uses its own tag name as the event
                                    // name; the tracking text is always read, but it is dropped
                                    // when no Companion exists yet.
                                    String event;
                                    if ("Tracking".equals(name)) {
                                        event = parser.getAttributeValue(null, "event");
                                    } else if ("CompanionClickTracking".equals(name)){
                                        event = name;
                                    } else {
                                        event = null;
                                    }
                                    String metaData = parser.nextText();
                                    VastEvent vastEvent = VastEvent.fromTrackingName(event);
                                    List<CompanionAd> companionAds = vastAd.getCompanionAds();
                                    if (companionAds != null && companionAds.size() > 0) {
                                        // URLs are grouped per VastEvent in the head companion's
                                        // map, and a list is created on first use; repeated URLs
                                        // are all kept.
                                        List<String> reportUrls = companionAds.get(0).getCompanionReportUrls().get(vastEvent);
                                        if (reportUrls == null) {
                                            reportUrls = new ArrayList<>();
                                            companionAds.get(0).getCompanionReportUrls().put(vastEvent, reportUrls);
                                        }
                                        reportUrls.add(metaData);
                                    }
                                }
                            } else if (vastAd.isFlagH()) {
                                // Inside Extensions, DeepLink sets the click URL, Rating sets the
                                // aspect ratio and DownloadNum sets the subtitle; other tags there
                                // are ignored.
                                if ("MType".equals(name)) {
                                    vastAd.setMtType(parser.nextText());
                                } else if ("DeepLink".equals(name)) {
                                    vastAd.setClickUrl(parser.nextText());
                                } else if ("Button".equals(name)) {
                                    // 过滤出orion标识的Button
                                    String type = parser.getAttributeValue(null, "name");
                                    // Only a Button whose name attribute is orion sets the button
                                    // text; any other Button's text is left unread.
                                    if ("orion".equals(type)) {
                                        vastAd.setButtonText(parser.nextText());
                                    }
                                } else  if ("Rating".equals(name)) {
                                    vastAd.setAspectRatio(parser.nextText());
                                } else if ("DownloadNum".equals(name)) {
                                    vastAd.setSubtitle(parser.nextText());
                                }
                            } else if (!vastAd.isFlagG()){ // 处于NonLinearAds节点内时不解析
                                // Wrapper both marks the model and adds to the count that
                                // parseVast checks against its limit of 5.
                                if ("Wrapper".equals(name)) {
                                    vastAd.setWrapper(true);
                                    // 统计wrapper层数，超过5层时不再解析
                                    int frequency = vastAd.getWrapperFrequency() + 1;
                                    vastAd.setWrapperFrequency(frequency);
                                } else if ("VASTAdTagURI".equals(name)) {
                                    // Trimmed before storing; an empty value leaves the stored URL
                                    // unchanged.
                                    String vastAdTagUrl = parser.nextText();
                                    if (!TextUtils.isEmpty(vastAdTagUrl)) {
                                        vastAd.setVastAdTagUrl(vastAdTagUrl.trim());
                                    }
                                } else if ("Ad".equals(name)) {
                                    vastAd.setId(parser.getAttributeValue(null, "id"));
                                } else if ("AdTitle".equals(name)) {
                                    vastAd.setAdTitle(parser.nextText());
                                } else if ("Description".equals(name)) {
                                    vastAd.setDescription(parser.nextText());
                                } else if ("Button".equals(name)) {
                                    // 过滤出orion标识的Button
                                    String type = parser.getAttributeValue(null, "name");
                                    if ("orion".equals(type)) {
                                        vastAd.setButtonText(parser.nextText());
                                    }
                                } else if ("Error".equals(name)) {
                                    // Error and Impression URLs go into the model-level report map
                                    // under their VastEvent, and those from every wrapper level
                                    // are kept.
                                    addEventUrl(vastAd, VastEvent.fromTrackingName(name), parser.nextText());
                                } else if ("Impression".equals(name)) {
                                    addEventUrl(vastAd, VastEvent.fromTrackingName(name), parser.nextText());
                                } else if ("Linear".equals(name)) {
                                    vastAd.setFlagE(true);
                                } else if ("CompanionAds".equals(name)) {
                                    vastAd.setFlagF(true);
                                } else if ("NonLinearAds".equals(name)) {
                                    vastAd.setFlagG(true);
                                } else if ("Extensions".equals(name) ) {
                                    vastAd.setFlagH(true);
                                }
                            }
                        } else {
                            isSuccess = false;
                        }

                        if (!isSuccess) {
                            vastAd = null;
                        }

                        break;

                    case XmlPullParser.END_TAG:
                        // 结束标签时重置对应节点的解析状态
                        if (vastAd == null) {
                            break;
                        }
                        String name = parser.getName();
                        // While FlagD is set inside Linear, the next end tag that reaches here
                        // clears only FlagD, whatever its name, e.g. </Icon>.
                        if (vastAd.isFlagE() && vastAd.isFlagD()) {
                            vastAd.setFlagD(false);// 退出icon节点
                        } else if ("Linear".equals(name)) {
                            vastAd.setFlagE(false);// 到</Linear>节点
                        } else if ("CompanionAds".equals(name)) {
                            vastAd.setFlagF(false);// 到</CompanionAds>节点
                        } else if ("NonLinearAds".equals(name)) {
                            vastAd.setFlagG(false);// 到</NonLinearAds>节点
                        } else if ("Extensions".equals(name) ) {
                            vastAd.setFlagH(false);// 到</Extensions>节点
                        }

                        break;
                }

                // After nextText the parser already sits on that element's end tag, so this next()
                // steps past it and the END_TAG case never sees end tags of elements whose text
                // was read.
                eventType = parser.next();
            }
        } catch (Exception e) {
            vastAd = null;
            adError = InternalAdError.EXCEPTION_ERROR.withException(e);
        }

        return vastAd;
    }

    private static boolean parseElement(VastModel vastAd, XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        // Handles tags under Linear. Icon sets FlagD, and while FlagD is set only StaticResource
        // is read, as the icon URL; every other tag there is ignored rather than parsed as linear
        // data.
        boolean isSuccess = true;

        if ("Icon".equals(name)) { // icon节点
            vastAd.setFlagD(true);
        } else if (vastAd.isFlagD()) { // 处于icon节点下
            if ("StaticResource".equals(name)) {
                vastAd.setIconUrl(parser.nextText());
            }
        } else if ("Tracking".equals(name)) {
            if (vastAd == null) {
                isSuccess = false;
            } else {
                // A Tracking tag with an empty event or URL is dropped. Otherwise it is stored
                // twice under the same VastEvent: as a LinearTracking with the raw offset string
                // in eventTrackers, and as a plain URL in the report map.
                String event = parser.getAttributeValue(null, "event");
                String offset = parser.getAttributeValue(null, "offset");
                String trackingUrl = parser.nextText();

                if (!TextUtils.isEmpty(event) && !TextUtils.isEmpty(trackingUrl)) {
                    LinearTracking linearTracking = new LinearTracking();
                    linearTracking.setEvent(event);
                    linearTracking.setOffset(offset);
                    linearTracking.setTrackingUrl(trackingUrl);
                    VastEvent vastEvent = VastEvent.fromTrackingName(event);
                    List<LinearTracking> linearTrackingList = vastAd.getEventTrackers().get(vastEvent);
                    if (linearTrackingList == null) {
                        linearTrackingList = new ArrayList<>();
                        vastAd.getEventTrackers().put(vastEvent, linearTrackingList);
                    }
                    linearTrackingList.add(linearTracking);

                    addEventUrl(vastAd, VastEvent.fromTrackingName(event), trackingUrl);
                }
            }
        } else if ("ClickThrough".equals(name)) {
            // Trimmed before storing; an empty value keeps any earlier click-through.
            String clickThrough = parser.nextText();
            if (!TextUtils.isEmpty(clickThrough)) {
                vastAd.setClickThrough(clickThrough.trim());
            }
        } else if ("ClickTracking".equals(name)) {
            addEventUrl(vastAd, VastEvent.fromTrackingName(name), parser.nextText());
        } else if ("MediaFile".equals(name)) {
            List<MediaFile> mediaFiles = vastAd.getMediaFiles();
            if (mediaFiles == null) {
                mediaFiles = new ArrayList<>();
            }
            MediaFile mediaFile;
            String delivery = parser.getAttributeValue(null, "delivery");
            String type = parser.getAttributeValue(null, "type");
            String bitrate = parser.getAttributeValue(null, "bitrate");
            String width = parser.getAttributeValue(null, "width");
            String height = parser.getAttributeValue(null, "height");
            String id = parser.getAttributeValue(null, "id");
            String scalable = parser.getAttributeValue(null, "scalable");
            String encode = parser.getAttributeValue(null, "encode");
            String maintainAspect = parser.getAttributeValue(null, "maintainAspectRatio");
            String videoUrl = parser.nextText();
            if (TextUtils.isEmpty(videoUrl)) {
                mediaFile = null;
            } else {
                String videoPath = videoUrl.replaceAll("(?s)[?#].*", "");
                String videoFormat = videoPath.substring(videoPath.lastIndexOf(".") + 1);
                if (TextUtils.isEmpty(videoFormat)) { // 无视频格式信息
                    mediaFile = null;
                } else if ("mp4".equals(videoFormat.trim())
                        || "3gp".equals(videoFormat.trim())
                        || "webm".equals(videoFormat.trim())) {
                    mediaFile = new MediaFile();
                    int widthIntValue = 0;
                    int heightIntValue = 0;
                    // Numbers are kept only when all digits; a missing or non-numeric width or
                    // height stays 0 for the landscape test, so width 1280 with no height counts
                    // as landscape, and no size at all counts as not landscape.
                    if(!TextUtils.isEmpty(bitrate) && bitrate.matches("[0-9]+")) { //验证bit rate是否为数字
                        mediaFile.setBitrate(Integer.parseInt(bitrate));
                    }
                    if(!TextUtils.isEmpty(width) && width.matches("[0-9]+")) { //验证width是否为数字
                        widthIntValue = Integer.parseInt(width);
                        mediaFile.setVideoWidth(widthIntValue);
                    }
                    if(!TextUtils.isEmpty(height) && height.matches("[0-9]+")) { //验证height是否为数字
                        heightIntValue = Integer.parseInt(height);
                        mediaFile.setVideoHeight(heightIntValue);
                    }
                    // Only the exact lowercase text true gives true for scalable and
                    // maintainAspectRatio.
                    mediaFile.setScalable("true".equals(scalable) ? true : false);
                    mediaFile.setMaintainAspectRatio("true".equals(maintainAspect) ? true : false);
                    mediaFile.setDelivery(delivery);
                    mediaFile.setId(id);
                    mediaFile.setVideoType(videoFormat);
                    mediaFile.setVideoUrl(videoUrl.trim());
                    mediaFile.setEncode(encode);
                    mediaFile.setLandscape(widthIntValue > heightIntValue);//视频宽大于高，认为视频为横屏视频
                } else {
                    mediaFile = null;
                }
            }
            if (mediaFile != null) {
                mediaFiles.add(mediaFile);
            }
            vastAd.setMediaFiles(mediaFiles);
        } else if ("Duration".equals(name)) {
            try {
                // The pattern is chosen by length: exactly 8 characters uses HH:mm:ss, a dot at
                // index 8 uses HH:mm:ss.SSS, and anything else uses HH:mm:ss:SSS. Parsed in UTC,
                // the date's time equals the length in milliseconds, e.g. 00:01:30.500 gives
                // 90500. Any failure leaves the duration unchanged.
                String durationText = parser.nextText();
                SimpleDateFormat sdf;
                if (durationText.length() == 8) {
                    sdf = new SimpleDateFormat("HH:mm:ss");
                } else if (durationText.length() > 8 && durationText.charAt(8) == '.') {
                    sdf = new SimpleDateFormat("HH:mm:ss.SSS");
                } else {
                    sdf = new SimpleDateFormat("HH:mm:ss:SSS");
                }
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = sdf.parse(durationText);
                vastAd.setDuration(date.getTime());
            } catch (Exception e) {
            }
        }

        return isSuccess;
    }

    /**
     * 添加事件对应的上报URL
     */
    private static void addEventUrl(VastModel adModel, VastEvent event, String url) {
        // A list is created per event on first use, and URLs are appended as given, without
        // trimming or duplicate checks, in document order across wrapper levels.
        List<String> reportUrls = adModel.getReportEventUrls().get(event);
        if (reportUrls == null) {
            reportUrls = new ArrayList<>();
            adModel.getReportEventUrls().put(event, reportUrls);
        }
        reportUrls.add(url);
    }
}
