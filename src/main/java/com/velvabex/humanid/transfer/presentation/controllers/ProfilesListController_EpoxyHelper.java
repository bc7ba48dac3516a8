package com.velvabex.humanid.transfer.presentation.controllers;

import com.airbnb.epoxy.ControllerHelper;
import com.airbnb.epoxy.EpoxyModel;
import com.velvabex.base.presentation.widget.rows.LoadingRow;

public class ProfilesListController_EpoxyHelper extends ControllerHelper<ProfilesListController> {

  private EpoxyModel mLoadingRow;
  private final ProfilesListController controller;

  public ProfilesListController_EpoxyHelper(ProfilesListController controller) {
    this.controller = controller;
  }

  /** Reset auto models */
  @Override
  public void resetAutoModels() {
    validateModelsHaveNotChanged();
    controller.mLoadingRow = new LoadingRow();
    controller.mLoadingRow.id(-1L);

    saveModelsForNextValidation();
  }

  /**
   * Confirm no user assigned auto models have changed, which is not allowed
   */
  private void validateModelsHaveNotChanged() {
    validateSameModel(mLoadingRow, controller.mLoadingRow, "mLoadingRow", -1);
    validateModelHashCodesHaveNotChanged(controller);
  }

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
    mLoadingRow = controller.mLoadingRow;
  }
}
