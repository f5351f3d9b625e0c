/*
 * Resolves the device's location from its IP address through a Retrofit API, caches every field in
 * shared preferences and publishes it to ServiceBundleBuilder and to the network layer's location
 * context. init stores the SdkConfig, creates the logger and asks the settings service for an
 * app-id allow list, which later decides whether geo name IDs are copied from responses.
 * reportLocation first republishes the cached location, then on a background executor installs the
 * location context and runs reportCountry, which fetches synchronously and retries on a scheduler.
 * All state is static, so init must precede calls that log.
 */
package com.bytedance.ttgame.module.loccom.impl;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.TTNetUtil;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService;
import com.bytedance.ttgame.module.loccom.api.LocationIpApi;
import com.bytedance.ttgame.module.loccom.api.callback.LocationCallback;
import com.bytedance.ttgame.module.loccom.api.model.ResponseCode;
import com.bytedance.ttgame.module.loccom.model.BaseResponse;
import com.bytedance.ttgame.module.loccom.model.LocationBean;
import com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.location.model.Location;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.main.ExecutorHub;
import gsdk.impl.main.IpErrorFactory;
import gsdk.impl.main.LocationStatusReporter;
import gsdk.impl.main.ServiceBundleBuilder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

import timber.log.Timber;

/**
 * Every member is static, so the logger, config and allow list are shared by all callers in the
 * process.
 */
public class LocationCommon {
    private static final String TAG = "LocationCommon";
    private static final String APP_ID_ALLOW_LIST = "gsdk_location_appid_allowlist";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created only in init; methods that log through it, including getLocationInfoFromSp and the
     * LocationContext getters, dereference it, so they need init to have run first.
     */
    private static IModuleLogger logger;
    private static final String P5_CN_APP_ID = "3444";
    private static final String P5_I18N_APP_ID = "3509";
    private static final String TGAME_APP_ID = "1807";
    /**
     * Filled asynchronously by requestAppIdAllowList and only ever appended to; the copy-on-write
     * list lets geoNameIdWhiteList read it from network threads while the settings callback adds
     * entries.
     */
    private static List<String> appIdAllowList = new CopyOnWriteArrayList<>();
    /**
     * Set by init and read by geoNameIdWhiteList for its appId; before init an empty id is looked
     * up instead.
     */
    private static SdkConfig sdkConfig;

    public static void init(SdkConfig sdkConfig) {
        // Each method starts by asking PatchProxy; when it returns a non-null result, the method
        // returns early, or returns that result, and skips its own body.
        if (PatchProxy.proxy(new Object[]{sdkConfig}, null, changeQuickRedirect, true, "360d383bbe56e0b62edb42393b4a5f5f") != null) {
            return;
        }
        LocationCommon.sdkConfig = sdkConfig;
        logger = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger(TAG);
        // The allow list arrives later through a callback, so locations converted before it
        // arrives carry no geo name IDs.
        requestAppIdAllowList();
    }

    public static void registLocationContext(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "365834eb206bf2d2b2b22dfbe8d023f6") != null) {
            return;
        }
        // The anonymous context captures the given Context and rereads shared preferences on every
        // call, so it reflects the latest saveLocationSp write rather than a snapshot.
        TTNetUtil.setLocationContext(new TTNetUtil.LocationContext() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getCountry() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "29f85fdf4588e047838f7c1b87c6c2c2");
                if (proxy != null) {
                    return (String) proxy.result;
                }
                Location locationInfoFromSp = getLocationInfoFromSp(context);
                if (locationInfoFromSp != null) {
                    logger.d("getCountry", "country:" + locationInfoFromSp.getCountry() + " code:" + locationInfoFromSp.getCountryCode());
                }
                // An empty cache yields an empty string. CN flavor returns the stored country
                // name; other flavors return the country code lowercased, e.g. a cached "US"
                // becomes "us", or an empty string when no code is stored.
                return locationInfoFromSp == null ? "" :
                        FlavorUtilKt.isCnFlavor() ?
                                locationInfoFromSp.getCountry() :
                                locationInfoFromSp.getCountryCode() != null ?
                                        locationInfoFromSp.getCountryCode().toLowerCase() :
                                        "";
            }

            @Override
            public String getCity() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0eb9cf5a0cc59bacdb72fa2438849a76");
                if (proxy != null) {
                    return (String) proxy.result;
                }
                Location locationInfoFromSp = getLocationInfoFromSp(context);
                if (locationInfoFromSp != null) {
                    logger.d("getCountry", "city:" + locationInfoFromSp.getCity() + " asci:" + locationInfoFromSp.getCityAsci());
                }
                // CN flavor returns the local city name, other flavors the ASCII name; unlike
                // getCountry, neither branch substitutes an empty string for a missing field.
                return locationInfoFromSp == null ? "" :
                        FlavorUtilKt.isCnFlavor() ?
                                locationInfoFromSp.getCity() :
                                locationInfoFromSp.getCityAsci();

            }
        });
    }

    public static void reportLocation(final Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, "0d196bc2b8cade3cd65af1a9e8b19d74") != null) {
            return;
        }

        // 首先读取上一次保存的地理信息上报一次
        reportCountryCache(application);
        // 然后请求一次最新的地理信息
        ExecutorHub.getInstance().getExecutor(0).execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cf8a6310e2ab6e95da6b9c9c423f8e44") != null) {
                    return;
                }
                // reportCountry performs a blocking HTTP call and may schedule retries, so this
                // runs on executor 0 instead of the caller's thread, after the cached report has
                // already been published synchronously.
                registLocationContext(application);
                reportCountry(application, 0); }
        });
    }

    static void updateLocationStatus(Context context, Location location) {
        if (PatchProxy.proxy(new Object[]{context, location}, null, changeQuickRedirect, true, "c2a17d7867b8233ce4be048a0a120b7a") != null) {
            return;
        }
        logger.d("updateLocationStatus", String.valueOf(location));
        // CN flavor publishes local-language names, other flavors the ASCII names; the country
        // code is passed in both cases.
        if (FlavorUtilKt.isCnFlavor()) {
            ServiceBundleBuilder.setLocation(location.getCountry(),
                    location.getProvince(),
                    location.getCity(),
                    location.getCountryCode());
        } else {
            ServiceBundleBuilder.setLocation(location.getCountryAsci(),
                    location.getProvinceAsci(),
                    location.getCityAsci(),
                    location.getCountryCode());
        }
        // Persisted after publishing, so later reportCountryCache calls and the LocationContext
        // getters see this location.
        saveLocationSp(location, context);
    }



    static void saveLocationSp(Location location, Context context) {
        if (PatchProxy.proxy(new Object[]{location, context}, null, changeQuickRedirect, true, "59f46c56c9ce4b662bbe717d0b1b4dca") != null) {
            return;
        }
        logger.d("saveLocationSp", String.valueOf(location));

        // Each key here must match the key read back in getLocationInfoFromSp; renaming one side
        // silently loses that field on the next read. Longitude and latitude are not written here.
        SpUtil.setSharedPreferences("location_country", location.getCountry(), context);
        SpUtil.setSharedPreferences("location_province", location.getProvince(), context);
        SpUtil.setSharedPreferences("location_city", location.getCity(), context);
        SpUtil.setSharedPreferences("location_country_code", location.getCountryCode(), context);
        SpUtil.setSharedPreferences("location_country_asic", location.getCountryAsci(), context);
        SpUtil.setSharedPreferences("location_city_asic", location.getCityAsci(), context);
        SpUtil.setSharedPreferences("location_province_asic", location.getProvinceAsci(), context);
        SpUtil.setSharedPreferences("location_district", location.getDistrict(), context);
        SpUtil.setSharedPreferences("location_district_asic", location.getDistrictAsci(), context);
        // The disputed flag is stored too, because getLocationInfoFromSp treats a disputed
        // location as present even when country, province and city are all empty.
        SpUtil.setSharedPreferences("location_is_disputed", location.isDisputed(), context);
        SpUtil.setSharedPreferences("location_district_geonameid", location.getDistrictGeoNameId(), context);
        SpUtil.setSharedPreferences("location_country_geonameid", location.getCountryGeoNameId(), context);
        SpUtil.setSharedPreferences("location_city_geonameid", location.getCityGeoNameId(), context);
        SpUtil.setSharedPreferences("location_administrative_area_geonameid", location.getAdministrativeAreaGeoNameId(), context);
    }

    public static void reportCountryCache(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "2842adc6dd386831a1638eba4d979525") != null) {
            return;
        }
        Location locationInfoFromSp = getLocationInfoFromSp(context);
        if (locationInfoFromSp != null) {
            // Uses the ASCII names whatever the flavor; nothing is published when
            // getLocationInfoFromSp finds no cached location.
            ServiceBundleBuilder.setLocation(locationInfoFromSp.getCountryAsci(),
                    locationInfoFromSp.getProvinceAsci(),
                    locationInfoFromSp.getCityAsci(),
                    locationInfoFromSp.getCountryCode());
        }
    }

    public static Location getLocationByIp(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "f18ca002b93c82b6aa2f982a4eaef421");
        if (proxy != null) {
            return (Location) proxy.result;
        }
        // Blocking variant: runs the call on the current thread and returns null on any failure
        // instead of throwing.
        Location location = null;
        Call<BaseResponse> callOfLocationIp = getCallOfLocationIp(context);
        if (callOfLocationIp != null) {
            try {
                SsResponse<BaseResponse> execute = callOfLocationIp.execute();
                BaseResponse body = execute.body();
                if (body != null) {
                    // locationBeanToLocation never returns null, so null from this method only
                    // means no call could be built, execute threw, or the body was null; a body
                    // without a location bean still yields an empty Location, which reportCountry
                    // accepts and saves.
                    location = locationBeanToLocation(body.getLocationBean());
                }
            } catch (Exception e) {
                logger.e("getLocationByIp", "retrofit call error: " + e.toString() + " cause:" + e.getCause());
            }
        }
        logger.d("getLocationByIp", String.valueOf(location));
        return location;
    }

    public static void getLocationByIp(final Context context, final LocationCallback<Location> callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, "6916e76bee292aa6df534ed4b6547d4e") != null) {
            return;
        }
        // When no call can be built, failure is reported straight away on the caller's thread,
        // before any request is queued.
        Call<BaseResponse> callOfLocationIp = getCallOfLocationIp(context);
        if (callOfLocationIp == null) {
            callback.onFailed(IpErrorFactory.createError(ResponseCode.ERROR, "getIPAddress or getLocationApi is null."));
            return;
        }
        callOfLocationIp.enqueue(new Callback<BaseResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Call<BaseResponse> call, SsResponse<BaseResponse> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "153b55783e51d3675c3b84d93c689d06") != null) {
                    return;
                }
                // Success needs a non-null response, a successful status and a body; the
                // conversion itself cannot fail on a null bean.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    final Location locationBean = locationBeanToLocation(response.body().getLocationBean());
                    logger.d("getLocationByIpAsync", String.valueOf(locationBean));
                    callback.onSuccess(locationBean);
                } else {
                    logger.w("getLocationByIpAsync", "response is null or unsuccessful at call of onResponse()");
                    // A non-successful response that still has a body forwards the server's own
                    // code and message; otherwise a generic ERROR is reported.
                    if (response != null && response.body() != null) {
                        callback.onFailed(IpErrorFactory.createError(response.body().getCode(), response.body().getMessage()));
                    } else {
                        callback.onFailed(IpErrorFactory.createError(ResponseCode.ERROR,"response is null"));
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (PatchProxy.proxy(new Object[]{call, t}, this, changeQuickRedirect, false, "ee2921f6ffdd9d776e72d9630b9ab65f") != null) {
                    return;
                }
                logger.w("getLocationByIpAsync", "failed:" + t.getLocalizedMessage());
                // The request URL is attached to the error so the failure can be traced to the
                // endpoint used.
                callback.onFailed(IpErrorFactory.createError(ResponseCode.ERROR, "call is onFailure: t: " + t.getMessage(), call.request().getUrl()));
            }
        });
    }

    private static Call<BaseResponse> getCallOfLocationIp(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "d96bc070fcfa0b4c88d19ba6ce21baf5");
        if (proxy != null) {
            return (Call) proxy.result;
        }
        // Returns null when either required service or the API proxy is missing; both
        // getLocationByIp variants treat that as failure.
        INetDiagnoseService service = ModuleManager.INSTANCE.getService(INetDiagnoseService.class);
        if (service == null) {
            Timber.tag(TAG).e("ModuleManager.INSTANCE.getService(INetDiagnoseService.class) = null");
            return null;
        }
        IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
        if (retrofitService == null) {
            Timber.tag(TAG).e("ModuleManager.INSTANCE.getService(IRetrofitService.class) = null");
            return null;
        }
        // A new Retrofit instance against the GSDK server URL is created on every call.
        LocationIpApi locationApi = retrofitService.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(LocationIpApi.class);
        if (locationApi == null) {
            Timber.tag(TAG).e("LocationIpApi = null");
            return null;
        }
        // Passes the current language and the device's IPv4 address from the diagnose service,
        // plus a constant 0 argument.
        return locationApi.getLocationByIp(
                ModuleManager.INSTANCE.getService(IMainInternalService.class).getCurrentLanguage(),service.getIPAddress(context).getIpv4Address(),
                0);
    }

    private static void requestAppIdAllowList() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "7162598ae4a5c357d6ea954d3be42a76") != null) {
            return;
        }

        IGsdkSettingsService iGsdkSettingsService = ModuleManager.INSTANCE.getService(IGsdkSettingsService.class);
        // initSDKSettings(null) followed by requestSDKSettings delivers the settings JSON to this
        // lambda; a null JSON object is ignored.
        iGsdkSettingsService.initSDKSettings(null).requestSDKSettings(jsonObject -> {
            if (PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, "6993a4e709221b5e1cd9180e8ebf0a7c") != null || jsonObject == null) {
                return;
            }
            logger.d("requestAppIdWhiteList", String.valueOf(jsonObject));
            try {
                // getJSONArray throws JSONException when the key is missing or is not an array,
                // which lands in the catch and reports status -211007 with the exception text.
                JSONArray allowedAppIds = jsonObject.getJSONArray(APP_ID_ALLOW_LIST);
                for (int i = 0; i < allowedAppIds.length(); i++) {
                    // Duplicates are skipped, so repeated settings callbacks leave one entry per
                    // id; ids are never removed.
                    if (!appIdAllowList.contains(allowedAppIds.getString(i))) {
                        appIdAllowList.add(allowedAppIds.getString(i));
                    }
                }
            } catch (JSONException e) {
                Timber.tag(TAG).d(e);
                LocationStatusReporter.reportLocationStatus(-211007, e.toString());
            }
        });
    }

    public static boolean geoNameIdWhiteList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "2f3286d515023c6e85f078874382ed04");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        // Evaluated on every call, so an app becomes allowed as soon as its appId appears in the
        // list fetched by requestAppIdAllowList.
        String appId = sdkConfig != null ? sdkConfig.appId : "";
        return appIdAllowList.contains(appId);
    }

    private static Location locationBeanToLocation(LocationBean bean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, "b6945d3aabe322e7f4f4451af73d7617");
        if (proxy != null) {
            return (Location) proxy.result;
        }

        // A fresh Location is returned even for a null bean, so callers never receive null from
        // here.
        Location location = new Location();
        if (bean == null) {
            return location;
        }

        LocationBean.Country country = bean.getCountry();
        if (country != null) {
            location.setCountry(country.getName());
            location.setCountryAsci(country.getASCIName());
            location.setCountryCode(country.getCode());

            // Geo name IDs for country, province, city and district are each copied only while
            // geoNameIdWhiteList returns true; names and codes are copied regardless.
            if (geoNameIdWhiteList()) {
                location.setCountryGeoNameId(country.getGeoNameID());
            }
        }

        List<LocationBean.Subdivisions> subdivisions = bean.getSubdivisions();
        if (subdivisions != null && !subdivisions.isEmpty()) {
            // Only the first subdivision is used; it fills the province fields and, for
            // allow-listed apps, the administrative-area geo name ID. With subdivisions [A, B], B
            // is ignored.
            LocationBean.Subdivisions firstSubdivision = subdivisions.get(0);
            location.setProvinceAsci(firstSubdivision.getASCIName());
            location.setProvince(firstSubdivision.getName());
            if (geoNameIdWhiteList()) {
                location.setAdministrativeAreaGeoNameId(firstSubdivision.getGeoNameID());
            }
        }

        LocationBean.City city = bean.getCity();
        if (city != null) {
            location.setCity(city.getName());
            location.setCityAsci(city.getASCIName());
            if (geoNameIdWhiteList()) {
                location.setCityGeoNameId(city.getGeoNameID());
            }
        }

        LocationBean.District district = bean.getDistrict();
        if (district != null) {
            location.setDistrictAsci(district.getASCIName());
            location.setDistrict(district.getName());
            if (geoNameIdWhiteList()) {
                location.setDistrictGeoNameId(district.getGeoNameID());
            }
        }
        return location;
    }

    public static Location getLocationInfoFromSp(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "36751ea356c6cf01282ca549c0035e0b");
        if (proxy != null) {
            return (Location) proxy.result;
        }
        String country = SpUtil.getSharedPreferences("location_country", context);
        String province = SpUtil.getSharedPreferences("location_province", context);
        String city = SpUtil.getSharedPreferences("location_city", context);
        String countryCode = SpUtil.getSharedPreferences("location_country_code", context);
        String countryAsic = SpUtil.getSharedPreferences("location_country_asic", context);
        String cityAsic = SpUtil.getSharedPreferences("location_city_asic", context);
        String provinceAsic = SpUtil.getSharedPreferences("location_province_asic", context);
        String district = SpUtil.getSharedPreferences("location_district", context);
        String districtAsic = SpUtil.getSharedPreferences("location_district_asic", context);
        // Geo name IDs default to 0 when their key is absent.
        long countryId = SpUtil.getSharedPreferences("location_country_geonameid", context, 0L);
        long cityId = SpUtil.getSharedPreferences("location_city_geonameid", context, 0L);
        long districtId = SpUtil.getSharedPreferences("location_district_geonameid", context, 0L);
        long administrativeAreaId = SpUtil.getSharedPreferences("location_administrative_area_geonameid", context, 0L);

        // saveLocationSp never writes these two keys, so they are 0.0 whenever the keys are
        // absent.
        double longitude = SpUtil.getSharedPreferences("location_longitude", context, 0d);
        double latitude = SpUtil.getSharedPreferences("location_latitude", context, 0d);
        boolean isDisputed = SpUtil.getSharedPreferences("location_is_disputed", context, false);
        // A cache counts as empty only when country, province and city are all empty and the
        // disputed flag is false; e.g. a saved disputed location with no names still returns a
        // Location.
        if (TextUtils.isEmpty(country)
                && TextUtils.isEmpty(province)
                && TextUtils.isEmpty(city)
                && !isDisputed) {
            Timber.tag(TAG).d("getLocationInfoFromSp is empty");
            return null;
        }
        Location location = new Location();
        location.setProvinceAsci(provinceAsic);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        location.setProvince(province);
        location.setCountryAsci(countryAsic);
        location.setCountry(country);
        location.setCountryCode(countryCode);
        location.setCity(city);
        location.setCityAsci(cityAsic);
        location.setDistrict(district);
        location.setDistrictAsci(districtAsic);
        location.setDisputed(isDisputed);
        location.setDistrictGeoNameId(districtId);
        location.setCountryGeoNameId(countryId);
        location.setCityGeoNameId(cityId);
        location.setAdministrativeAreaGeoNameId(administrativeAreaId);

        logger.d("getLocationInfoFromSp", String.valueOf(location));

        return location;
    }

    static void reportCountry(final Context context, final int retryCount) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(retryCount)}, null, changeQuickRedirect, true, "3ac022f47f4ef491153a56c21aa2802c") != null) {
            return;
        }
        // retryCount 0 is the first attempt. Trace when every fetch returns null: 0 schedules 1
        // after 10 s, 1 schedules 2, and 2 schedules one last fetch that does not reschedule,
        // giving at most four fetches spread over about 30 seconds plus request time.
        try {
            ScheduledExecutorService scheduledThreadPool = ExecutorHub.getInstance().getScheduledExecutor();
            Location location = getLocationByIp(context);
            if (location != null) {
                updateLocationStatus(context, location);
                return;
            }
            // Retries call reportCountry again with the count raised by one, so they run on the
            // scheduled executor rather than executor 0.
            if (retryCount < 2) {
                scheduledThreadPool.schedule(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "18f7f6c9a3e32fd1bc2955ece11e397d") != null) {
                            return;
                        }
                        reportCountry(context, retryCount + 1);
                    }
                }, 10, TimeUnit.SECONDS);
            } else if (retryCount == 2) {
                // The final attempt updates on success but schedules nothing further, which ends
                // the chain.
                scheduledThreadPool.schedule(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "aec7fa5798a95f3bf22cfe7fffb8c98d") != null) {
                            return;
                        }
                        Location location = getLocationByIp(context);
                        if (location != null) {
                            updateLocationStatus(context, location);
                        }
                    }
                }, 10, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            // Exceptions from scheduling or updating are only printed; no retry is scheduled for
            // them.
            e.printStackTrace();
        }
    }
}
