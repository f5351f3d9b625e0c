/*
 * Holds the string names shared between native code and web pages on the JS bridge: a key for
 * receiving all call parameters at once, method names grouped by area, and ASR event names. Only
 * the values matter at run time and they are compared literally and case-sensitively, so changing
 * a value breaks its callers while renaming a constant does not.
 */
package gsdk.impl.main;

public interface BridgeConstants {
    /**
     * all params
     */
    String ALL_PARAMS = "__all_params__";

    interface ReservedConstants {
    }

    /**
     * App methods.<br/>
     * eg. getAppInfo, sendLogV3, registerExperiments,
     * getExperimentValue, trackHeader, share, gallery,
     * executeCustomCallback, logout.
     */
    interface AppMethods {
        /**
         * These names carry no namespace prefix, unlike the dotted view. and network. names
         * further down.
         */
        String GET_APP_INFO = "getAppInfo";
        String SEND_LOG_V3 = "sendLogV3";
        String REGISTER_EXPERIMENTS = "registerExperiments";
        String GET_EXPERIMENT_VALUE = "getExperimentValue";
        String TRACK_HEADER = "trackHeader";
        String SHARE = "share";
        String GALLERY = "gallery";
        String EXECUTE_CUSTOM_CALLBACK = "executeCustomCallback";
        String LOGOUT = "logout";
    }

    /**
     * System methods.<br/>
     * eg: setClipboardData, getStatusBarInfo, getGpuInfo.
     */
    interface SystemMethods {
        String SET_CLIPBOARD_DATA = "setClipboardData";
        String GET_STATUS_BAR_INFO = "getStatusBarInfo";
        String GET_GPU_INFO = "getGpuInfo";
    }

    /**
     * View methods.<br/>
     * eg: open, openUrlScheme, close, setBackButtonStyle, setStatusBarStyle, setTitle, setSwipeEnabled,
     * setSwipeDisabled, disableHistory, hideStatusBar, hideNavigationBar, onPageVisible,
     * onPageInvisible, onPageStateChange, etc..
     */
    interface ViewMethods {
        //event
        String ON_ASR_FINAL_RESULT="view.onASRFinalResult";

        //event 音乐播放 开始播放、播放完成、播放错误
        String ON_START_PLAY_AUDIO="view.onStartPlayAudio";
        /**
         * The audio playback event names use the view. prefix, while the calls that start and stop
         * playback are declared under MediaMethods without a prefix.
         */
        String ON_COMPLETE_PLAY_AUDIO="view.onCompletePlayAudio";
        String ON_ERROR_PLAY_AUDIO="view.onErrorPlayAudio";

        //navigation
        String OPEN = "open";
        /**
         * The navigation names are unprefixed even though they share this interface with the
         * dotted view. names.
         */
        String OPEN_URL_SCHEME = "openUrlScheme";
        String CLOSE = "close";
        String SET_BACK_BUTTON_STYLE = "setBackButtonStyle";
        String SET_STATUS_BAR_STYLE = "setStatusBarStyle";
        String SET_TITLE = "setTitle";
        /**
         * Enabling and disabling swipe are two separate names rather than one name with a flag,
         * and the nav bar pair further down follows the same pattern.
         */
        String SET_SWIPE_ENABLED = "setSwipeEnabled";
        String SET_SWIPE_DISABLED = "setSwipeDisabled";
        String DISABLE_HISTORY = "disableHistory";
        String HIDE_STATUS_BAR = "hideStatusBar";
        String HIDE_NAVIGATION_BAR = "hideNavigationBar";

        //lifecycle
        String ON_PAGE_VISIBLE = "onPageVisible";
        /**
         * Lifecycle names are unprefixed like the navigation group.
         */
        String ON_PAGE_INVISIBLE = "onPageInvisible";
        String ON_PAGE_STATE_CHANGE = "onPageStateChange";

        //filter nav bar visible
        String ON_NAV_BAR_VISIBLE = "view.onNavBarVisible";
        String SET_NAV_BAR_VISIBLE = "view.setNavBarVisible";
        String SET_NAV_BAR_INVISIBLE = "view.setNavBarInvisible";

        /**
         * From here on the view names take the dotted view. prefix, covering the editor, title and
         * nav bars, orientation and opening in an outside browser.
         */
        String SHOW_EDITOR = "view.showEditor";
        String ENABLE_TITLE_BAR = "view.enableTitleBar";
        String ENABLE_NAV_BAR = "view.enableNavBar";
        String SET_ORIENTATION = "view.setOrientation";
        String OPEN_BY_OUT_BROWSER = "view.openByOutBrowser";
        //ASR
        String ON_ASR_START = "view.onASRStart";
        /**
         * Together with ON_ASR_FINAL_RESULT at the top of this interface, these make up the
         * view.onASR* family of names.
         */
        String ON_ASR_STOP = "view.onASRStop";
        String ON_ASR_ERROR = "view.onASRError";
        String ON_ASR_PARTIAL_RESULT = "view.onASRPartialResult";

    }

    /**
     * Media methods.<br/>
     * eg: playVideo, playNativeVideo, takePhoto,
     * confirmUploadPhoto, saveImage, ASRInit, ASRStart,
     * ASRStop, ASRUnInit, StartPlayAudio, StopPlayAudio.
     */
    interface MediaMethods {
        String PLAY_VIDEO = "playVideo";
        String PLAY_NATIVE_VIDEO = "playNativeVideo";
        String TAKE_PHOTO = "takePhoto";
        String CONFIRM_UPLOAD_PHOTO = "confirmUploadPhoto";
        String SAVE_IMAGE = "saveImage";
        //ASR
        String ASR_INIT = "ASRInit";
        /**
         * The ASR and audio values start with an uppercase letter, unlike the camel-case names
         * elsewhere, and must be sent in exactly that case.
         */
        String ASR_START = "ASRStart";
        String ASR_STOP = "ASRStop";
        String ASR_UN_INIT = "ASRUnInit";
        String START_PLAY_AUDIO = "StartPlayAudio";
        String STOP_PLAY_AUDIO = "StopPlayAudio";
        //剪同款
        String CUTSAME="cutsame";
    }

    /**
     * ASR events.<br/>
     * eg: ASR_status, Engine_Start, Engine_Stop, Engine_Error,
     * Error, PartialResult, ASR_Result, FinalResultSuccess,
     * FinalResultFailed, Voice_Id.
     */
    interface AsrEvents {
        /**
         * The mixed naming styles here, such as ASR_status, Engine_Start and PartialResult, must
         * stay exactly as written because the strings are matched literally.
         */
        String ASR_STATUS = "ASR_status";
        String ENGINE_START = "Engine_Start";
        String ENGINE_STOP = "Engine_Stop";
        String ENGINE_ERROR = "Engine_Error";
        String ERROR = "Error";
        String PARTIAL_RESULT = "PartialResult";
        String ASR_RESULT = "ASR_Result";
        String FINAL_RESULT_SUCCESS = "FinalResultSuccess";
        String FINAL_RESULT_FAILED = "FinalResultFailed";
        String VOICE_ID = "Voice_Id";
    }

    /**
     * Network methods.<br/>
     * eg: getInfo, resolveHostName, pingMethod, downloadSpeed.
     */
    interface NetworkMethods {
        /**
         * Ping, download speed and host name resolution each have a matching network.on*Result
         * name below. getInfo has none.
         */
        String GET_INFO = "getInfo";
        String RESOLVE_HOST_NAME = "resolveHostName";
        String PING_METHOD = "pingMethod";
        String DOWNLOAD_SPEED = "downloadSpeed";
        //Event
        String ON_PING_RESULT = "network.onPingResult";
        String ON_DOWNLOAD_SPEED_RESULT = "network.onDownloadSpeedResult";
        String ON_RESOLVE_HOST_NAME_RESULT = "network.onResolveHostNameResult";
    }
}
