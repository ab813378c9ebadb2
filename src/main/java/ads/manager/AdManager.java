/*
 * Builds a catalogue of ad objects from a fetched JSON config, keeps it in one list ordered by
 * source priority plus two lookup maps by placement and ad unit id, and hands ads out to callers.
 * A single shared instance, created by getInstance, loads the config, starts the Google Mobile Ads
 * SDK once, resets the daily counters when the day of the year changes, and reads request, show
 * and click limits from the shared preferences file. getReadyAd, preloadAds and loadAdsForPlace
 * fall back on loadAds when nothing is loaded yet, and stagger loads through the handler two
 * seconds apart. showInterstitial shows a chosen ad and reports the impression to AdHelper.
 */
package ads.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.calvira.config.AdMobBean;
import com.calvira.config.service.AppRecommendHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.manager.helper.AdHelper;
import prefs.shared.PrefsWrapper;
import prefs.shared.PrefsCommitTask;
import prefs.storage.PrefsStorageModern;
import prefs.storage.PrefsStorageLegacy;
import app.media.util.BitmapUtil;

public class AdManager {
    /**
     * Taken from the first context passed in, and used by the delayed AppRecommendHelper start.
     */
    public static Application application;
    /**
     * Daily limits read once in the constructor, each from its own preference key or else a
     * default of 200, 80 or 20.
     */
    public static int adRequestMax;
    public static int adShowMax;
    public static int adClickMax;
    /**
     * Guards MobileAds.initialize so that repeated loadAds calls on the same instance start the
     * SDK only once.
     */
    public boolean mobileAdsStarted;
    /**
     * Created in the constructor on the calling thread's looper, so the constructor has to run on
     * a thread that has one, such as the main thread.
     */
    public Handler handler;
    public static AdManager instance;
    /**
     * Entries in the same config placement, keyed by the ad_place value; filled only by loadAds.
     */
    public HashMap<String ,ArrayList<AdObject>>adsByPlace = new HashMap<>();
    /**
     * First object seen for each ad unit id; later objects with the same id get it as their
     * delegate.
     */
    public HashMap<String,AdObject>adsById = new HashMap<>();
    /**
     * All kept entries in config order, reordered at the end of loadAds when a priority source is
     * set.
     */
    public ArrayList<AdObject>ads = new ArrayList<>();
    /**
     * Reads the stored count (0 when the key is missing) and writes it back plus one, so a first
     * call stores 1.
     */
    public static void incrementCounter(Context context,String key){
        if(context == null){
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("damixgg_pref",Context.MODE_PRIVATE);
        int value = preferences.getInt(key,0);
        PrefsWrapper.from(context).putInt("damixgg_pref",key,++value);
    }
    /**
     * Returns 0 both for a null context and for a key that was never written.
     */
    public static int getCounter(Context context,String key){
        if(context == null){
            return 0;
        }
        SharedPreferences preferences = context.getSharedPreferences("damixgg_pref",Context.MODE_PRIVATE);
        return preferences.getInt(key,0);
    }
    public static boolean initialized;
    public static boolean unusedFlag;
    /**
     * Copied from ad_priority_source in the config; "0", an empty value or an unknown value leaves
     * the list in config order.
     */
    public String prioritySource = "0";
    /**
     * Lazy, unsynchronized singleton: the first caller's context sets up the shared state.
     */
    public static AdManager getInstance(Context context){
        if(instance == null){
            instance = new AdManager(context);
        }
        return  instance;
    } 
    public AdManager(Context context){
        new LinkedList<>();
        if(application == null){
            Context applicationContext = context.getApplicationContext();
            if(applicationContext instanceof Application){
                application = (Application) applicationContext;
            }
        }
        // AdHelper is set up before loadAds, which reads the config through it.
        AdHelper.init(context);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppRecommendHelper.start(application);
            }
        },5000);
        // A new instance starts with an empty map, so the config is loaded here; a parse failure
        // is swallowed and later calls retry.
        if(adsByPlace.size() == 0){
            try {
                loadAds(context);
            }catch (Exception ignored){ }
        }
        // The bitmap storage is set only once per process, choosing the modern variant on Lollipop
        // and later.
        if(BitmapUtil.storage == null) {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                BitmapUtil.storage = new PrefsStorageModern();
                BitmapUtil.storage.attach(context);
            }else{
                BitmapUtil.storage = new PrefsStorageLegacy();
                BitmapUtil.storage.attach(context);
            }
        }
        // The stored day of the year decides the daily reset: 0 means it was never stored, so only
        // today is saved. If it holds 45 and today is 46, today is saved and the four daily
        // counters are removed.
        int old_date = context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE).getInt("upload_current_day", 0);
        int current_date = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (old_date == 0) {
            PrefsWrapper.from(context).putInt("damixgg_pref","upload_current_day", current_date);
        } else if (current_date != old_date) {
            PrefsWrapper prefs = PrefsWrapper.from(context);
            prefs.editor("damixgg_pref").putInt("upload_current_day", current_date);
            prefs.editor("damixgg_pref").remove("daily_click_ad");
            prefs.editor("damixgg_pref").remove("daily_show_ad");
            prefs.editor("damixgg_pref").remove("daily_req_ad_no_filled");
            prefs.editor("damixgg_pref").remove("daily_req_ad_filled");
            final SharedPreferences.Editor editor = prefs.editor("damixgg_pref");
            // The day update and removals go through the wrapper's editor and are committed by a
            // task posted to the wrapper's handler.
            prefs.handler.post(new PrefsCommitTask(prefs, "damixgg_pref", editor));
        }
        SharedPreferences settings = context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE);
        adRequestMax = settings.contains("ad_req_max")?settings.getInt("ad_req_max", 200):200;
        settings = context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE);
        adShowMax = settings.contains("ad_show_max")?settings.getInt("ad_show_max", 80):80;
        settings = context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE);
        adClickMax = settings.contains("ad_click_max")? settings.getInt("ad_click_max", 20):20;
        isPlayStoreInstall(context);
        initialized = true;
    }
    
    /**
     * Cached across calls; once set, later calls return it without asking the package manager.
     */
    public static boolean playStoreInstall;
    public static boolean isPlayStoreInstall(Context context) {
        if (!playStoreInstall) {
            try {
                final PackageManager manager = context.getPackageManager();
                final String source = manager.getInstallerPackageName(context.getPackageName());
                TextUtils.equals(source, "com.android.vending");
                playStoreInstall = true;
            } catch (Exception ignored) {
            }
        }
        return playStoreInstall;
    }
    /**
     * Scans the priority-ordered list for entries whose adType equals the given place and returns
     * the first ready one. Each not-ready match met before it gets a load scheduled at 2, 4, 6
     * seconds and so on: with two unready matches before a ready one, they load at 2 s and 4 s and
     * the ready one is returned now. Returns null when nothing is loaded, when none is ready, or
     * when needInternet is set and AdHelper reports no connection.
     */
    public AdObject getReadyAd(final Context context, String place, boolean needInternet){
        if(ads.size() <= 0)return null;
        if(needInternet && !AdHelper.isAvailable(context)){
            return  null;
        }
        int delay = 1;
        for(final AdObject obj :ads){
            if(TextUtils.equals(obj.adType, place)){
                if(obj.isReady()){
                    return obj;
                }else{
                    if(handler != null) {
                        final int finalDelay = delay;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    obj.load(context);
                                }catch (Exception ignored){ }
                            }
                        }, 2000 * finalDelay);
                    }
                    delay+=1;
                }
            }
        }
        return null;
    }
    
    /**
     * Parses the fetched config into ad objects, appending to the list and maps without clearing
     * them, then reorders the list by prioritySource. An empty response skips parsing and only the
     * reordering runs.
     */
    public final void loadAds(Context context) throws JSONException {
        String response = AdHelper.fetchConfig(context);
        if(!TextUtils.isEmpty(response)) {
            JSONObject object = new JSONObject(response);
            prioritySource = object.optString("ad_priority_source");
            if(!mobileAdsStarted && AdMobBean.adEnabled) {
                mobileAdsStarted = true;
                MobileAds.initialize(context.getApplicationContext(), new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                        String status = "onInitializationComplete: " + initializationStatus.getAdapterStatusMap();
                    }
                });
        
            }
            // The ad array is taken from the first non-empty key in the order vo, ads_v3, ads_v2,
            // ads; if all are empty nothing is added and the method returns before any reordering.
            String allAds =  object.optString("vo");
            if(TextUtils.isEmpty(allAds)) {
                allAds = object.optString("ads_v3");
            }
            if(TextUtils.isEmpty(allAds)) {
                allAds = object.optString("ads_v2");
            }
            if(TextUtils.isEmpty(allAds)){
                allAds = object.optString("ads");
            }
            if(TextUtils.isEmpty(allAds)){
                return;
            }
            JSONArray adArrays = new JSONArray(allAds);
            for(int i=0;i<adArrays.length();++i){
                JSONObject itemObject = adArrays.optJSONObject(i);
                if(itemObject != null){
                    String place = itemObject.optString("ad_place");
                    String source = itemObject.optString("ad_source");
                    String type = itemObject.optString("ad_type");
                    String adId = itemObject.optString("ad_pid");
                    // A missing ad_req_tongyi counts as 1, so requests are enabled unless the
                    // config gives 0 or less.
                    int tongYi = itemObject.optInt("ad_req_tongyi", 1);
                    AdObject adObject = null;
                    boolean requestEnabled = tongYi > 0;
                    String adId2 = itemObject.optString("ad_pid_2");
                    if(TextUtils.equals(source, "admob")){
                        // AdMob unit ids arrive with underscores where slashes belong, so "a_b"
                        // becomes "a/b".
                        adId = adId.replace("_", "/");
                        adId2 = adId2.replace("_", "/");
                    }
                    // zmob entries need a numeric ad_pid: "12" gives pid 12, while "abc" fails to
                    // parse and the entry is dropped. Their adType is assigned directly, without
                    // setAdType.
                    if(TextUtils.equals(source,"zmob")){
                        adObject = new ZmobAd();
                        adObject.adUnitId = adId;
                        try {
                            ((ZmobAd)adObject).pid = Integer.parseInt(adId);
                        }catch (Exception ex){
                            adObject = null;
                        }
                        if(adObject != null) {
                            adObject.source = source;
                            adObject.place = place;
                            adObject.adType = type;
                            adObject.requestEnabled = requestEnabled;
                        }
                    }else if(!TextUtils.isEmpty(source) && !TextUtils.isEmpty(adId) && !TextUtils.isEmpty(place) && !TextUtils.isEmpty(type)){
                        if(!TextUtils.equals(adId, "0")) {
                            if (TextUtils.equals(source, "admob")) {
                                adObject = new AdMobBean();
                            } else if (TextUtils.equals(source, "fb")) {
                                adObject = new FacebookAd();
                            }
                            if(adObject != null) {
                                adObject.adUnitId = adId;
                                // A second unit id is kept only when it is non-empty and not "0".
                                if(!TextUtils.isEmpty(adId2) && !TextUtils.equals(adId2, "0")) {
                                    adObject.secondAdUnitId = adId2;
                                }
                                adObject.source = source;
                                adObject.place = place;
                                adObject.setAdType(type);
                                adObject.requestEnabled = requestEnabled;
                            }
                        }
                    }
                    if(adObject == null)continue;
                    // Banner and native banner entries are never added to the list or maps.
                    if(TextUtils.equals("banner", adObject.adType) || TextUtils.equals("native_banner", adObject.adType)) {
                        continue;
                    }
                    String packageName = context.getPackageName();
                    // For this fixed set of package names, fb entries are dropped.
                    if ((TextUtils.equals(packageName, "launcher.super.p.launcher")
                            || TextUtils.equals(packageName, "com.s9launcher.galaxy.launcher")
                            || TextUtils.equals(packageName, "com.s10launcher.galaxy.launcher")
                            || TextUtils.equals(packageName, "com.model.x.launcher")
                            || TextUtils.equals(packageName, "com.model.s10.launcher")
                            || TextUtils.equals(packageName, "com.model.creative.launcher"))
                            && TextUtils.equals("fb", adObject.source)
                    ) {
                        continue;
                    }
                    // app open ads are only kept in the main process
                    if(TextUtils.equals("app_open", adObject.adType)) {
                        try {
                            int pid = android.os.Process.myPid();
                            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                            String processName = null;
                            if(manager == null){
                                processName = context.getPackageName();
                            } else {
                                List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
                                if(list!= null){
                                    for(ActivityManager.RunningAppProcessInfo processInfo:list){
                                        if(processInfo.pid == pid){
                                            processName = processInfo.processName;
                                            break;
                                        }
                                    }
                                }
                            }
                            // A null process name, as when the process list is null, counts as not
                            // the main process. If the lookup throws, the exception is ignored and
                            // the entry is still kept.
                            if(!TextUtils.equals(processName,context.getPackageName())){
                                continue;
                            }
                        }catch (Exception ignored){ }
                    }
                    ads.add(adObject);
                    // Objects sharing a unit id point at the first one registered, so only one
                    // object per id is stored in adsById.
                    AdObject sharedWith = adsById.get(adObject.adUnitId);
                    if(sharedWith != null){
                        adObject.delegate = sharedWith;
                    }else{
                        adsById.put(adObject.adUnitId,adObject);
                    }
                    // Placement lists are created on first use; the same object sits in both the
                    // flat list and its placement list.
                    ArrayList<AdObject> theAds = adsByPlace.get(place);
                    if(theAds == null){
                        theAds = new ArrayList<AdObject>();
                        adsByPlace.put(place,theAds);
                    }
                    theAds.add(adObject);
                }
            }
        }
        // With zero or one ad there is nothing to reorder.
        if(ads.size() <= 1)return;
        if(TextUtils.equals(prioritySource, "0"))return;
        if(TextUtils.equals(prioritySource, "admob") || TextUtils.equals(prioritySource, "fb")){
            // Collections.sort is stable, so entries from the priority source move ahead and keep
            // their config order among themselves.
            Collections.sort(ads, new Comparator<AdObject>(){
                @Override
                public int compare(AdObject o1, AdObject o2) {
                    if(TextUtils.equals(o1.source,o2.source)){
                        return 0;
                    }
                    if(TextUtils.equals(o1.source,prioritySource)){
                        return -1;
                    }
                    return 1;
                }
            });
        }else if(TextUtils.equals(prioritySource,"admob_fb") || TextUtils.equals(prioritySource,"fb_admob")){
            // Interleaves AdMob and fb entries, with the leading source taking each first slot,
            // and appends every other source at the end. With admob [A1, A2], fb [F1] and zmob
            // [Z1], "admob_fb" gives A1, F1, A2, Z1 and "fb_admob" gives F1, A1, A2, Z1.
            boolean admobFirst = TextUtils.equals(prioritySource, "admob_fb");
            ArrayList<AdObject> admobs = new ArrayList<>();
            ArrayList<AdObject> fbs = new ArrayList<>();
            ArrayList<AdObject> zmobs = new ArrayList<>();
            for(int i=0;i<ads.size();++i){
                AdObject adObject = ads.get(i);
                if (TextUtils.equals("fb", adObject.source)) {
                    fbs.add(adObject);
                }else if (TextUtils.equals("admob", adObject.source)) {
                    admobs.add(adObject);
                }else{
                    zmobs.add(adObject);
                }
            }
            ads.clear();
            for(int i=0;i<Math.max(admobs.size(),fbs.size());++i){
                if(admobFirst) {
                    if (i < admobs.size()) {
                        ads.add(admobs.get(i));
                    }
                    if (i < fbs.size()) {
                        ads.add(fbs.get(i));
                    }
                }else{
                    if (i < fbs.size()) {
                        ads.add(fbs.get(i));
                    }
                    if (i < admobs.size()) {
                        ads.add(admobs.get(i));
                    }
                }
            }
            ads.addAll(zmobs);
        }
    }
    
    
    /**
     * Refreshes every not-ready ad through update, spaced two seconds apart starting immediately:
     * the first at 0 s, the next at 2 s, and so on. Exceptions and errors are swallowed so
     * preloading never reaches the caller.
     */
    public void preloadAds(Context context){
        try{
            if(adsByPlace.size() == 0){
                try {
                    loadAds(context);
                }catch (Exception ignored){
                }
            }
            if(ads.size() <=0){
                return;
            }
            int delay = 0;
            for(final AdObject obj:ads){
                if(!obj.isReady()){
                    if(handler != null) {
                        final int finalDelay = delay;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    obj.update(context);
                                }catch (Exception ignored){
                                }
                            }
                        }, 2000 * finalDelay);
                    }
                    delay+=1;
                }
            }
        }catch (Exception | Error ignored){ }
    }
    /**
     * Updates at once every entry in the placement whose config allows requests; an unknown
     * placement does nothing.
     */
    public void loadAdsForPlace(Context context, String place){
        if(adsByPlace.size() == 0){
            try {
                loadAds(context);
            }catch (Exception ignored){
            }
        }
        try {
            List<AdObject> objs = adsByPlace.get(place);
            if(objs != null) {
                for (AdObject obj : objs) {
                    if(obj.requestEnabled) {
                        obj.update(context);
                    }
                }
            }
        }catch (Exception ignored){}
    }
    /**
     * Returns the ad only when a show call was made, and only then records the impression through
     * AdHelper; otherwise it returns null, including for a null ad.
     */
    public AdObject showInterstitial(AdObject object, Activity activity, ViewGroup adContainer){
        boolean adShown = false;
        String logMessage = "showCPAd: " + object;
        if(object != null){
            switch (object.source){
                case "fb":
                    // fb entries are shown only when typed as interstitial and their loaded object
                    // is a Facebook InterstitialAd.
                    if(TextUtils.equals("interstitial", object.adType)){
                        try{
                            Object fbInt = object.getAd();
                            if(fbInt instanceof com.facebook.ads.InterstitialAd){
                                ((com.facebook.ads.InterstitialAd)fbInt).show();
                                adShown = true;
                            }
                        }catch (Exception ignored) {}
                    }
                    break;
                case "admob":{
                    try{
                        // A loaded object of another type throws on the cast; the exception is
                        // caught and the ad counts as not shown.
                        InterstitialAd ad = (InterstitialAd) object.getAd();
                        if(ad != null){
                            ad.show(activity);
                            adShown = true;
                        }
                    }catch (Exception ignored){}
                    }
                    break;
                case "zmob":{
                    // The zmob branch never marks an ad as shown, so zmob ads always give null
                    // here.
                    ZmobAd ad = (ZmobAd) object;
                    //NOT IMPLEMENTED
                    }
                    break;
                default:
                    break;
            }
        }
        if(!adShown){
            return null;
        }
        AdHelper.onAdShown(activity);
        return  object;
    }
}
