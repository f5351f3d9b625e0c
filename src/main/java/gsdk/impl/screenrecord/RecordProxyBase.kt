package gsdk.impl.screenrecord

/**
 * The recorder client binder that SRService and the consent activity answer through.
 */
abstract class RecordProxyBase : ScreenRecorderClient.ScreenRecorderClientStub()
