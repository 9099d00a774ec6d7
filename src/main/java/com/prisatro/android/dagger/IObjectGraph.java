/*
 * Lets a holder expose its Dagger ObjectGraph through getObjectGraph.
 */
package com.prisatro.android.dagger;

import dagger.ObjectGraph;

public interface IObjectGraph {
    ObjectGraph getObjectGraph();
}
