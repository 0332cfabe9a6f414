/*
 * Dagger module contributing a newly built account creator to a set binding of creators.
 */
package com.fenterio.commerce;

import dagger.Provides;

@dagger.Module
public class AccountsModule {
    @Provides(type = Provides.Type.SET)
    AccountCreator provideAccountCreator() {
        return new ConvergeAccountCreator();
    }
}
