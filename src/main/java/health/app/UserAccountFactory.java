/*
 * Lazy provider whose compute builds a new UserAccount, passing null to its constructor.
 */
package health.app;

import app.device.LazyValue;

import com.cmcm.health.common.UserAccount;

public final class UserAccountFactory extends LazyValue<UserAccount> {
    @Override
    public UserAccount compute() {
        return new UserAccount(null);
    }
}
