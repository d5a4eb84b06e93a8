/*
 * Each class here is empty, final and package-private, so a value passed for one carries no data.
 * Code outside the package cannot name these classes, so from there the only argument it could
 * pass is null. They exist only to give the key-holder constructors a distinct parameter type.
 */
package unnamed;

// Marker types of the two-argument key-holder constructors (compiler leftovers: every caller passes null).

final class AccessMarker {
}

final class AccountInfoHolderAccess {
}

final class AffiliateInfoAccess {
}

final class AvailableServiceInfoAccess {
}

final class BannerListFieldsAccess {
}

final class BlankKeyToken {
}

final class CardNoCodeTypesAccess {
}

final class CommonHeadKeysMarker {
}

final class EmptyKeyToken {
}

final class EmptyStringHolderAccess {
}

final class ErrorResponseHolderMarker {
}

final class EventKeysAccess {
}

final class ExtraInfoAccess {
}

final class FieldHolderAccess {
}

/**
 * The parameter type of EmptyMessageKeys's public constructor, which ignores whatever value is
 * passed.
 */
final class EmptyMessageKeysAccess {
}

final class ResponseMessage2KeysAccess {
}

final class LockKeysMarker {
}

final class MembFieldsAccess {
}

final class MemberKeysAccess {
}

final class MenuFieldsAccess {
}

final class MenuKeysAccess {
}

final class MenuStatusFieldsAccess {
}

final class MessageKeysAccess {
}

final class OrgFieldsAccess {
}

final class ParamFieldsAccess {
}

final class PayloadHolderAccess {
}

final class ProcessHolderAccess {
}

final class PushSettingKeysAccess {
}

final class QrBarCodeTypesAccess {
}

final class QrCardFieldsAccess {
}

final class RecordAccess {
}

final class RecvNoticeHolderMarker {
}

final class SeoulSupportKeysAccess {
}

final class ServiceKeyToken {
}

final class ServiceKeysMarker {
}

final class ServiceRefAccess {
}

final class SessionConfigAccess {
}

final class SessionHolderAccess {
}

final class SingleKeyToken {
}

final class TxFieldHolderAccess {
}

final class TxFieldToken {
}

final class UrlConfigAccess {
}

final class UrlHolderAccess {
}

final class ValueHolderAccess {
}

final class WiRefAccess {
}

final class ZeroTxRequestHolderMarker {
}
