/*
 * Creates the account listener for the commerce library, building a CommerceAccountListener from
 * the given context, activity and handler.
 */
package cn.braretra.client.moby;

import cn.braretra.client.activity.BasePayActivity;

import com.fenterio.commerce.ECLHostAccountType;

import nornelin.content.Context;
import nornelin.os.Handler;

public class AccountListenerFactory {
    public static CommerceAccountListener create(Context context, BasePayActivity activity, Handler handler, ECLHostAccountType hostAccountType) {
        return new CommerceAccountListener(context, activity, handler);
    }
}
