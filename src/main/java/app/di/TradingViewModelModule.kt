/*
 * Declares Koin factory definitions for trading-area view models, each built fresh per request by
 * resolving its use cases, mappers and stores from the container. Only the schedule view model
 * looks a dependency up by qualifier, and only the order view model takes runtime parameters.
 * Every dependency named here must come from another loaded module, or resolution fails when that
 * factory runs.
 */
package app.di

import app.common.EmptyViewModel
import app.core.SessionStore
import app.deposit3.PaymentProofViewModel
import app.deposit4.DepositSlugCheckUseCase
import app.devicevalidation.ValidateDeviceViewModel
import app.dialogs.PaymentProofRequiredViewModel
import app.dialogs.CreateOrderViewModel
import app.mapper.CancelBonusListMapper
import app.mapper.InternalTransferFilterCategoryMapper
import app.mapper.InternalTransferHistoryMapper
import app.mapper.UserStatusActivateMapper
import app.mapper.UserStatusesMapper
import app.plans.ActivateUserStatusUseCase
import app.plans.GetUserStatusesUseCase
import app.referral.InviteFriendViewModel
import app.screens.schedule.ScheduleViewModel
import app.userstatus.UserStatusActivateViewModel
import app.userstatus.UserStatusListViewModel
import auth.devicevalidation.ResendValidateDeviceCodeUseCase
import auth.devicevalidation.ValidateDeviceInfoUseCase
import auth.devicevalidation.ValidateDeviceUseCase
import internaltransfer.ConfirmInternalTransferUseCase
import internaltransfer.InternalTransferAccountsUseCase
import internaltransfer.InternalTransferHistoryUseCase
import internaltransfer.ValidateInternalTransferUseCase
import invitefriend.InviteFriendInfoProvider
import org.koin.core.module.Module
import org.koin.dsl.module
import specification.SpecificationsViewModel
import ui.internaltransfer.InternalTransferConfirmViewModel
import ui.internaltransfer.InternalTransferHistoryViewModel
import ui.internaltransfer.InternalTransferViewModel

val tradingViewModelModule: Module = module {

    // SpecificationsViewModel and EmptyViewModel need nothing from the container, so their
    // factories only call the constructor.
    factory {
        SpecificationsViewModel()
    }

    // The instruments argument is resolved by the SymbolListQualifier key rather than by type
    // alone, so a definition must be registered under that qualifier; the expected type is
    // inferred from the constructor parameter.
    factory {
        ScheduleViewModel(
            instruments = get(SymbolListQualifier)
        )
    }

    factory {
        EmptyViewModel()
    }

    // The order sheet hands in the account, entry price, lots and symbol it was opened with.
    factory { (accountNumber: Long, entryPrice: Double, lots: Double, symbol: String) ->
        CreateOrderViewModel(accountNumber, entryPrice, lots, symbol)
    }

    // Each dependency is named with an explicit type argument, so Koin looks up that exact class;
    // a missing definition throws when this view model is requested, not when the module loads.
    factory {
        InternalTransferViewModel(
            internalTransferAccountsUseCase = get<InternalTransferAccountsUseCase>(),
            validateInternalTransferUseCase = get<ValidateInternalTransferUseCase>(),
            internalTransferMapper = get<CancelBonusListMapper>()
        )
    }

    factory {
        InternalTransferConfirmViewModel(
            confirmInternalTransferUseCase = get<ConfirmInternalTransferUseCase>(),
            dataManager = get<DataManager>()
        )
    }

    factory {
        InternalTransferHistoryViewModel(
            historyDataUseCase = get<InternalTransferHistoryUseCase>(),
            historyMapper = get<InternalTransferHistoryMapper>(),
            filterCategoryMapper = get<InternalTransferFilterCategoryMapper>()
        )
    }

    factory {
        UserStatusListViewModel(
            getUserStatusListUseCase = get<GetUserStatusesUseCase>(),
            userStatusListMapper = get<UserStatusesMapper>()
        )
    }

    factory {
        UserStatusActivateViewModel(
            activateUserStatusUseCase = get<ActivateUserStatusUseCase>(),
            activateUserStatusMapper = get<UserStatusActivateMapper>()
        )
    }

    factory {
        ValidateDeviceViewModel(
            validateDeviceInfoUseCase = get<ValidateDeviceInfoUseCase>(),
            resendValidateDeviceCodeUseCase = get<ResendValidateDeviceCodeUseCase>(),
            validateDeviceUseCase = get<ValidateDeviceUseCase>(),
            preferences = get<SessionStore>()
        )
    }

    factory {
        InviteFriendViewModel(
            inviteFriendInfoUseCase = get<InviteFriendInfoProvider>()
        )
    }

    // This view model and PaymentProofRequiredViewModel each resolve DepositSlugCheckUseCase
    // separately; whether they share one instance depends on how that use case is declared.
    factory {
        PaymentProofViewModel(
            paymentProofRequiredUseCase = get<DepositSlugCheckUseCase>()
        )
    }

    factory {
        PaymentProofRequiredViewModel(
            paymentProofRequiredUseCase = get<DepositSlugCheckUseCase>()
        )
    }
}
