// Stand-in for the AndEngine GLES1 engine: draws nothing; keeps the bookkeeping the game reads.
package org.anddev.andengine.entity.particle;

import org.anddev.andengine.entity.Entity;

public class Particle extends Entity {
}
