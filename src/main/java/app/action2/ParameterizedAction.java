/*
 * Action that also exposes its parameters and a Bundle of activity start options.
 */
package app.action2;

import android.os.Bundle;

public interface ParameterizedAction extends Action {

    // 参数对象
    ActionParameters getParameters();

    // Activity 启动选项
    Bundle getActivityOptions();
}
