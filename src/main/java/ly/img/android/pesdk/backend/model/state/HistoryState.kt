package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.StateObservable

/** This module keeps no undo history. */
class HistoryState : StateObservable()
