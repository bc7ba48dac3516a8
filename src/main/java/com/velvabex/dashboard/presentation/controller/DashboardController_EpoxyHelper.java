/*
 * Manages the controller's five row fields across builds. resetAutoModels first checks that each
 * field still holds the model saved last time, with its fixed negative id, and that the models'
 * hash codes are unchanged. It then assigns new models with ids -1 to -5 and saves those
 * references for the next check. On the first call both the saved and the controller fields are
 * null unless a caller has set them, so the check passes.
 */
package com.velvabex.dashboard.presentation.controller;

import com.airbnb.epoxy.ControllerHelper;
import com.airbnb.epoxy.EpoxyModel;
import com.velvabex.base.presentation.widget.rows.LoadingRow;
import com.velvabex.dashboard.presentation.row.EventHeaderRowModel;
import com.velvabex.dashboard.presentation.row.FinancialRowModel;
import com.velvabex.dashboard.presentation.row.UserRowModel;
import com.velvabex.dashboard.presentation.row.UserStatusRowModel;

public class DashboardController_EpoxyHelper extends ControllerHelper<DashboardController> {

  /**
   * References saved at the end of the last reset, compared with the controller's fields on the
   * next one.
   */
  private EpoxyModel eventHeaderRow;
  private EpoxyModel financialRow;
  private EpoxyModel humanRow;
  private EpoxyModel loadingRow;
  private EpoxyModel userRow;
  private final DashboardController controller;

  public DashboardController_EpoxyHelper(DashboardController controller) {
    this.controller = controller;
  }

  /** Reset auto models */
  @Override
  public void resetAutoModels() {
    // Validation must run before the fields are replaced, because it compares the previous
    // assignments.
    validateModelsHaveNotChanged();
    controller.userRow = new UserRowModel();
    controller.userRow.id(-1L);
    controller.eventHeaderRow = new EventHeaderRowModel();
    controller.eventHeaderRow.id(-2L);
    controller.financialRow = new FinancialRowModel();
    // The id is given through setIdValue rather than id, but validation still expects id() to
    // return -3.
    controller.financialRow.setIdValue(-3L);
    controller.humanRow = new UserStatusRowModel();
    controller.humanRow.id(-4L);
    controller.loadingRow = new LoadingRow();
    controller.loadingRow.id(-5L);

    saveModelsForNextValidation();
  }

  /**
   * Confirm no user assigned auto models have changed, which is not allowed
   */
  private void validateModelsHaveNotChanged() {
    validateSameModel(userRow, controller.userRow, "userRow", -1);
    validateSameModel(eventHeaderRow, controller.eventHeaderRow, "eventHeaderRow", -2);
    validateSameModel(financialRow, controller.financialRow, "financialRow", -3);
    validateSameModel(humanRow, controller.humanRow, "humanRow", -4);
    validateSameModel(loadingRow, controller.loadingRow, "loadingRow", -5);
    // Also checks, through the base helper, that the models' hash codes have not changed since
    // they were added.
    validateModelHashCodesHaveNotChanged(controller);
  }

  /**
   * position is the id the model must still carry. If a caller assigned a new UserRowModel to
   * userRow, the references differ and the first exception is thrown. If the caller kept the model
   * but changed its id, the second exception is thrown.
   */
  private void validateSameModel(EpoxyModel previousModel, EpoxyModel currentModel,
      String fieldName, int position) {
    if (previousModel != currentModel) {
      // Validate that the reference hasn't changed
      throw new IllegalStateException(
          "Fields annotated with AutoModel cannot be directly assigned. The controller manages these fields for you. ("
              + controller.getClass().getSimpleName() + "#" + fieldName + ")");
    } else if (currentModel != null && currentModel.id() != position) {
      // Validate the id hasn't been changed manually.
      throw new IllegalStateException(
          "Fields annotated with AutoModel cannot have their id changed manually. The controller manages the ids of these models for you. ("
              + controller.getClass().getSimpleName() + "#" + fieldName + ")");
    }
  }

  private void saveModelsForNextValidation() {
    userRow = controller.userRow;
    eventHeaderRow = controller.eventHeaderRow;
    financialRow = controller.financialRow;
    humanRow = controller.humanRow;
    loadingRow = controller.loadingRow;
  }
}
