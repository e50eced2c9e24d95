package com.welnoza.eisenwaypoints.waypoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Rota de checkpoints: uma sequencia ordenada de pontos que o jogador percorre.
 */
public class CheckpointRoute {

    /**
     * Kept in its original casing. Store lookups lowercase it.
     */
    public String id;
    public String name;
    /** Cor da marcacao do checkpoint. */
    public int color = 0xFFD700;
    /** Distancia (blocos) para o ponto ser considerado alcancado. */
    public double radius = 4.0D;
    /**
     * List order is visit order. The player's stored index points into this list.
     */
    public List<Point> points = new ArrayList<Point>();

    public CheckpointRoute() {
    }

    public CheckpointRoute(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static class Point {

        public String name;
        public int x, y, z;
        public int dimension;

        public Point() {
        }

        public Point(String name, int x, int y, int z, int dimension) {
            this.name = name;
            this.x = x;
            this.y = y;
            this.z = z;
            this.dimension = dimension;
        }
    }
}
