package com.elnorix.poktup.Interfaces;

import com.elnorix.poktup.Models.InfoModel;
import com.elnorix.poktup.Models.ParagraphModels;

import java.util.List;

/**
 * Receives the result of a ConnectionHelper load on the UI thread.
 */
public interface OnConnectionListener {

    void onConnectionSuccessful(List<InfoModel> welcomeModels, List<InfoModel> infoModels, List<ParagraphModels> paragraphModels);

    void onConnectionFailed(String error);
}
