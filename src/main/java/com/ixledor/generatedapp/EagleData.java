/*
 * Holds fixed reference content in four static lists built once when the class loads: ten ship
 * parts, five ship variants, twelve specification rows and six quiz questions. Each list is handed
 * out through its own static getter. The lists are plain ArrayLists, and every getter returns the
 * shared instance itself, so a caller that adds, removes or reorders entries changes what all
 * later callers see. Quiz questions point at parts only by id string, and getPartById resolves
 * such ids by scanning the part list in declared order. The three nested classes are plain holders
 * whose public final fields are set once in their constructors.
 */
package com.ixledor.generatedapp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Final, and all of its state is static, initialized in textual order on first use. The four lists
 * are independent of each other except for the part ids that quiz entries carry.
 */
public final class EagleData {
    /**
     * Entries are kept in the order of their number field, 1 through 10, so list index equals
     * number minus one. The first entry, command_module, also serves as the fallback result of
     * getPartById. Every id here is distinct, which keeps the first-match lookup unambiguous. The
     * two float arguments after the subtitle fill normX and normY, and each of those values lies
     * between 0.13 and 0.89. All text arguments are display prose; nothing in this class parses
     * them.
     */
    private static final List<EaglePart> PARTS = new ArrayList<>(Arrays.asList(
        new EaglePart("command_module", 1, "Command Module (Cockpit Beak)", "Forward Flight Deck & Emergency Detachable Lifeboat",
                0.13f, 0.5f, "Avionics & Flight Control", "Piloting, navigation, sensor tracking, communications, and emergency crew survival",
                "2 flight crew (Pilot / Co-Pilot) + 2 observer jump seats",
                "Auxiliary chemical escape thrusters & autonomous life support (48 hours)",
                "The iconic aerodynamic beak-shaped nose cone houses Moonbase Alpha's flight crew. Equipped with panoramic forward multi-pane viewports, illuminated flight computer consoles, and fly-by-wire controls. In catastrophic hull breaches or engine overloads, pyrotechnic explosive bolts instantly sever the command module from the main superstructure, allowing the nose to fly as an independent emergency escape craft.",
                "Designed by Brian Johnson, who was influenced by the Apollo Lunar Module and insect anatomy. In 'Space: 1999', pilots Alan Carter and Commander John Koenig frequently flew Eagle 1 from this module."),

        new EaglePart("forward_service", 2, "Forward Service Module", "Docking Air-Lock, Systems Interface & Pressurized Corridor",
                0.27f, 0.46f, "Structural Interface", "Pressure transition corridor, docking ring coupling, and primary computer bus linkage",
                "Transit access for up to 4 crew members through airtight pressure doors",
                "Forward electrical bus transformers & auxiliary oxygen scrubbers",
                "Positioned immediately behind the command beak, this structural collar connects the cockpit to the modular mission pod. It contains a telescoping docking tube collar for mating with Moonbase Alpha launch pad boarding gantries, as well as umbilical power conduits and atmospheric seal bulkheads.",
                "Moonbase Alpha astronauts enter and exit Eagles via this module's airtight boarding tube on Launch Pads 1 through 5."),

        new EaglePart("forward_rcs", 3, "Forward RCS Thruster Quads", "Reaction Control System Attitude Jets (Forward Port & Starboard)",
                0.28f, 0.29f, "Attitude & Orientation", "Three-axis pitch, yaw, and roll attitude control in vacuum and orbital rendezvous",
                "Autonomous computerized pulse-firing matrix",
                "Quad hydrazine / nitrogen tetroxide hypergolic micro-nozzles (4-way cruciform)",
                "Mounted on cruciform outriggers above and beside the forward landing gear bays. These 4-way clustered thruster blocks fire millisecond pulses of pressurized propellant to pitch the nose, counter orbital drift, and maintain precise orientation during docking and lunar descent maneuvers.",
                "The distinctive puff of white vapor from these RCS nozzles was a signature visual effect in Gerry Anderson's series, created using miniature pressurized freon gas canisters on the filming models."),

        new EaglePart("central_pod", 4, "Modular Central Mission Pod", "Interchangeable Payload Bay & Passenger Transport Cabin",
                0.5f, 0.53f, "Mission Payload", "Multi-role interchangeable habitat: Passenger Transport, Rescue, Cargo Pallet, or Science Lab",
                "8 to 12 seated passengers (standard cabin) or specialized medical/scientific teams",
                "Independent environmental life support system & emergency battery backup",
                "The centerpiece of the Eagle's versatile modular architecture. The entire central compartment can be decoupled and swapped out on Moonbase Alpha's subterranean maintenance tracks in under 30 minutes. Variations include the standard Passenger Pod with twin observation windows and sliding boarding doors, the Rescue Pod with trauma surgery bays, and the Cargo Winch Pallet.",
                "In the pilot episode 'Breakaway', Eagles shuttled nuclear monitoring teams across the Moon's surface to inspect Nuclear Disposal Area 2 before the cataclysmic moon breakaway."),

        new EaglePart("spine_framework", 5, "Superstructure Truss Spine", "Tubular Titanium-Alloy Lattice Girder Backbone",
                0.5f, 0.38f, "Primary Structure", "Transfers acceleration loads from rear engines to nose; provides mounting clamps for mission pod",
                "Integrated equipment rails, maintenance walkways, and umbilical conduits",
                "High-strength titanium-aluminum welded open trussing",
                "The most recognizable mechanical feature of the Eagle Transporter: an open framework truss spanning the length of the ship. By omitting decorative aerodynamic fairings, Space: 1999 embraced true functional hard sci-fi aesthetics. The spine bears enormous mechanical stresses from main rocket thrust and lunar landings, while clamping the central module securely in place.",
                "Visual effects supervisor Brian Johnson chose tubular steel framework inspired by bridge cranes and construction rigs, making the Eagle feel authentically engineered rather than fantasy-styled."),

        new EaglePart("dorsal_boosters", 6, "Dorsal Booster Packs & Tanks", "Auxiliary Propellant Reservoirs & Top Escape Thrust Packs",
                0.51f, 0.22f, "Propulsion Augmentation", "Supplies extended delta-v for deep space sorties, high-mass transport, and escaping high gravity wells",
                "Automatic cryogenic fuel balancing system",
                "Twin deuterium/tritium pressurized tanks with high-output auxiliary pulse nozzles",
                "Clamped directly atop the dorsal spine truss, these aerodynamic twin fuel canisters and booster pods augment the Eagle's standard fuel capacity. When Moonbase Alpha pilots encounter strange alien planetary systems with heavy gravitational pulls, dorsal booster packs deliver the supplementary velocity necessary to achieve orbital escape velocity.",
                "Featured prominently in Season 2 episodes like 'The Metamorph' when enhanced range and extra acceleration were needed on alien worlds."),

        new EaglePart("aft_service", 7, "Aft Engineering Section", "Power Distribution, Atmospheric Recirculation & Fuel Manifolds",
                0.73f, 0.46f, "Engineering & Utilities", "Reactor coolant flow management, electrical distribution bus, and fuel pump feeds",
                "Automated systems bay with emergency manual override valves",
                "Triple liquid-metal coolant heat exchangers & auxiliary turbogenerators",
                "Connecting the rear of the central pod to the main rocket engines, this engineering bay houses heavy machinery: reactor coolant pumps, fuel metering valves, radiation safety interlocks, and primary life-support atmospheric scrubbers. It acts as the buffer between the high-radiation engine core and the habitable midship sections.",
                "Contains the main radioactive decay warning monitors that Alan Carter and Chief Engineer Smitty check before every lunar liftoff."),

        new EaglePart("aft_rcs", 8, "Aft RCS Thruster Quads", "Rear Reaction Control Attitude Nozzles (Aft Port & Starboard)",
                0.72f, 0.29f, "Attitude & Orientation", "Yaw/pitch counter-torque, orbital insertion alignment, and retro-docking attitude holding",
                "Synchronized with forward RCS bank via flight computer",
                "Cruciform 4-nozzle attitude clusters powered by storable propellants",
                "Identical in specification to the forward attitude control units, these rear cruciform thruster blocks work in tandem with the front clusters. By firing in opposed pairs, they induce rapid rotational yaw or roll; by firing concurrently, they provide translation along the ship's lateral or vertical axes without rotating the hull.",
                "Essential during complex space dockings with alien vessels and Moonbase Alpha's underground hangars."),

        new EaglePart("nuclear_engines", 9, "Main Nuclear Fusion Rocket Engines", "Quad Thermonuclear Fusion Reaction Chambers & Bell Exhaust Nozzles",
                0.89f, 0.48f, "Primary Propulsion", "Interplanetary transit, orbital acceleration, translunar escape, and high-velocity cruising",
                "Computer-regulated magnetic confinement magnetic nozzles",
                "4 x Fusion reaction chambers yielding 4 x 450,000 N nominal vacuum thrust (Max 7G acceleration)",
                "The Eagle's main sub-light propulsion system consists of four massive bell exhaust rocket nozzles arranged in a square cluster. Fed by thermonuclear fusion reactors burning deuterium and tritium, magnetic confinement nozzles expel superheated plasma at relativistic speeds. Heavy lead/boron shadow shields protect crew and passengers from ionizing neutron radiation.",
                "The realistic engine startup hum and the iconic four rear engine bells made the Eagle Transporter one of the most celebrated spacecraft designs in television sci-fi history."),

        new EaglePart("landing_gear", 10, "Landing Gear Pods & VTOL Lift Rockets", "Telescopic Outrigger Struts, Dish Pads & Vertical Takeoff Thrusters",
                0.48f, 0.81f, "Landing & Lift", "Vertical takeoff, hovering, soft touchdown on lunar regolith, and ground stabilization",
                "Self-leveling articulated mechanical suspension system",
                "Internal downward-firing VTOL lift rockets embedded in each of the 4 landing pods",
                "Four wide-stance outrigger landing gear assemblies terminate in large inverted-dish footpads designed to distribute the 328-tonne spacecraft's weight evenly across soft lunar dust or rocky planetary ground. Crucially, each landing pod houses downward-pointing VTOL rocket nozzles that provide vertical thrust for launch, hover, and vertical descent onto launch pads.",
                "Eagles take off vertically directly from Moonbase Alpha's subterranean launch silos, ascending on hydraulic elevator pads before igniting VTOL thrusters.")
    ));

    /**
     * Five variants keyed by the ids passenger, rescue, cargo, recon and combat. This class offers
     * no lookup by variant id; getVariants returns the list for callers to walk in this order. The
     * last constructor argument fills colorAccent.
     */
    private static final List<ShipVariant> VARIANTS = new ArrayList<>(Arrays.asList(
        new ShipVariant("passenger", "Passenger Transporter (Standard)", "General transport between Moonbase Alpha sectors and Earth orbital stations",
                "All-white livery with standard black Space Commission lettering", "8-12 padded passenger seats, galley, comms terminals, emergency EVA space suits", 0xFF00E5FF),
        new ShipVariant("rescue", "Rescue & Medical Eagle", "Emergency triage, crash retrieval, radiation decontamination, and casualty transport",
                "High-visibility red cross emblems and bright orange cross stripes on central pod", "Surgical intensive-care station, stasis units, heart-lung bypass pumps, Dr. Russell's trauma kit", 0xFFFF3D00),
        new ShipVariant("cargo", "Cargo & Winch Freighter", "Heavy industrial hauling, moon buggy transport, and nuclear waste disposal",
                "Open skeletal frame or yellow crane hoist gantry replacing enclosed passenger cabin", "Magnetic winch hoist, heavy tow cables, external clamps for nuclear waste canisters", 0xFFFFB300),
        new ShipVariant("recon", "Reconnaissance & Science Lab", "Planetary survey, deep space sensor scans, and alien artifact analysis",
                "Blue sensor band markings on pod flanks and auxiliary side dish antennae", "Mass spectrometers, high-resolution optical scanners, specimen containment airlocks", 0xFF7C4DFF),
        new ShipVariant("combat", "Combat Defense Eagle", "Defense against hostile alien craft and extraterrestrial interceptors",
                "Olive-grey tactical trim with warning chevrons", "Top dorsal high-energy laser turret, twin forward laser cannon mounts, reinforced deflector plating", 0xFF00E676)
    ));

    /**
     * Figures such as length and mass are stored as preformatted text with both units already
     * written out, so nothing here converts or computes them; changing a figure means editing the
     * string. The mass also appears inside the landing_gear description, and the 7G figure appears
     * in the nuclear_engines powerDrive text and in the third quiz question, so these copies must
     * be kept in step by hand.
     */
    private static final List<TechSpecItem> SPECS = new ArrayList<>(Arrays.asList(
        new TechSpecItem("Designation", "Eagle Transporter (Type Transporter / Utility)", "Moonbase Alpha Primary Fleet Craft"),
        new TechSpecItem("Design Origin", "Created by Gerry & Sylvia Anderson", "Special effects designed by Brian Johnson & Martin Bower"),
        new TechSpecItem("Overall Length", "76 ft (23.16 meters)", "Longer than an Apollo Lunar Module / Command Service Module stack"),
        new TechSpecItem("Overall Width", "28.5 ft (8.69 meters)", "Across the outrigger landing pads"),
        new TechSpecItem("Overall Height", "16.5 ft (5.03 meters)", "Ground pad to top of superstructure spine"),
        new TechSpecItem("Unladen Mass", "328 metric tonnes", "Including titanium spine and empty central pod"),
        new TechSpecItem("Maximum Acceleration", "7G (Emergency Burst)", "Normal flight operations limited to 2.5G for passenger comfort"),
        new TechSpecItem("Main Propulsion", "4 x Fusion Rocket Chambers", "Relativistic plasma exhaust using Deuterium-Tritium fuel"),
        new TechSpecItem("Vertical Lift", "4 x VTOL Rockets in Pods", "Allows vertical takeoff and landing without landing runways"),
        new TechSpecItem("Attitude Control", "16 x RCS Hypergolic Nozzles", "Four 4-way cruciform quad clusters for 3-axis rotation"),
        new TechSpecItem("Max Atmospheric Speed", "Mach 5.2 (Hypersonic)", "Aerodynamic beak and deflector field handle atmospheric re-entry"),
        new TechSpecItem("Operational Base", "Moonbase Alpha (Moon)", "Maintained in subterranean hangars beneath Launch Pads 1-5")
    ));

    /**
     * Every targetPartId here names a part that exists in PARTS, so getPartById resolves each one
     * without falling back. The correctIndex values, in order 1, 0, 1, 0, 2, 0, each point at the
     * option text naming that part. For example, the first question has index 1, which selects
     * "Command Module (Cockpit)" for the target command_module. Adding a question means keeping
     * id, options and index consistent, since nothing checks them against each other.
     */
    private static final List<QuizQuestion> QUIZ = new ArrayList<>(Arrays.asList(
        new QuizQuestion(
                "EMERGENCY RED ALERT!",
                "Main reactor containment is failing! Commander Koenig must jettison the crew compartment immediately. Which component has independent escape capability?",
                "command_module",
                new String[] { "Superstructure Spine", "Command Module (Cockpit)", "Aft Engineering Section", "Modular Central Pod" },
                1,
                "Correct! The beak-shaped Command Module has pyrotechnic explosive bolts and auxiliary escape thrusters to detach and land independently as an emergency lifeboat."
        ),
        new QuizQuestion(
                "FLIGHT ATTITUDE ADVISORY",
                "Eagle 1 is approaching Launch Pad 3 in deep vacuum and needs to execute a 90-degree yaw rotation to align with the docking gantry. What provides rotational control?",
                "forward_rcs",
                new String[] { "RCS Thruster Quads", "Main Fusion Rockets", "VTOL Landing Struts", "Spine Framework" },
                0,
                "Correct! The 4-way cruciform RCS thrusters fire short hypergolic gas pulses to pitch, yaw, and roll the Eagle without atmosphere."
        ),
        new QuizQuestion(
                "PROPULSION REPORT",
                "Alan Carter throttles up to achieve translunar injection velocity away from an approaching alien warship. What delivers the ship's 7G maximum forward acceleration?",
                "nuclear_engines",
                new String[] { "VTOL Lift Rockets", "Main Nuclear Fusion Rocket Engines", "Dorsal Booster Packs", "Forward Service Module" },
                1,
                "Correct! The four massive rear thermonuclear fusion rocket chambers expel relativistic plasma to drive the Eagle at speeds up to 7G acceleration."
        ),
        new QuizQuestion(
                "MISSION RECONFIGURATION",
                "Dr. Helena Russell needs to perform emergency surgery on survivors rescued from an uncharted alien planet. Which module must be swapped onto the Eagle?",
                "central_pod",
                new String[] { "Modular Central Mission Pod", "Command Beak", "Aft Engineering Section", "Dorsal Booster Tank" },
                0,
                "Correct! The interchangeable Central Pod can be rapidly swapped for the Rescue Pod, equipped with surgical bays, medical stasis units, and life-support monitoring."
        ),
        new QuizQuestion(
                "LUNAR TOUCHDOWN SEQUENCE",
                "Eagle 1 is descending into Crater Plato with no landing runway. What system slows the vertical descent and cushions the touchdown?",
                "landing_gear",
                new String[] { "Command Module Parachutes", "Spine Truss Structure", "Landing Gear Pods & VTOL Rockets", "Main Fusion Engines" },
                2,
                "Correct! The four landing outriggers contain internal downward-firing VTOL lift rockets for hovering and soft landing, ending in shock-absorbing dish footpads."
        ),
        new QuizQuestion(
                "STRUCTURAL INTEGRITY ANALYSIS",
                "What iconic mechanical element forms the open backbone of the Eagle, clamping the modular pods and transferring thrust loads?",
                "spine_framework",
                new String[] { "Superstructure Spine (Truss Framework)", "Aft Service Module", "Forward Walkway", "Dorsal Booster Packs" },
                0,
                "Correct! Designer Brian Johnson created the open titanium-alloy tubular spine truss to give the Eagle an authentic, utilitarian mechanical look."
        )
    ));

    /**
     * Returns the live backing list rather than a copy or a read-only view. Callers therefore see
     * entries in declaration order, and any change a caller makes lasts for the life of the
     * process, because the field is static.
     */
    public static List<EaglePart> getParts() {
        return PARTS;
    }

    // Falls back to the first part when no id matches
    public static EaglePart getPartById(String id) {
        // Linear scan in list order, so a lookup compares at most ten ids. If two parts ever
        // shared an id, the earlier one would always win.
        for (EaglePart part : PARTS) {
            // equals is called on the stored id, not on the argument. A null argument therefore
            // just fails every comparison and ends in the fallback instead of throwing.
            if (part.id.equals(id)) {
                return part;
            }
        }
        // Traced: getPartById("wing") matches nothing and returns command_module, number 1. A
        // caller cannot tell such a miss from a real request for the first part. If some caller
        // has emptied the shared list, get(0) throws IndexOutOfBoundsException here.
        return PARTS.get(0);
    }

    /**
     * Same sharing as getParts: the returned list is the static field itself.
     */
    public static List<ShipVariant> getVariants() {
        return VARIANTS;
    }

    /**
     * Same sharing as getParts: callers receive the static list, not a copy.
     */
    public static List<TechSpecItem> getSpecs() {
        return SPECS;
    }

    /**
     * Same sharing as getParts: the quiz list returned is the static field itself.
     */
    public static List<QuizQuestion> getQuiz() {
        return QUIZ;
    }

    /**
     * Holds one variant row. Its six fields are assigned only in the constructor and cannot be
     * reassigned afterwards.
     */
    public static final class ShipVariant {
        public final String id;
        public final String name;
        public final String role;
        public final String markings;
        public final String equipment;
        /**
         * Stored as a single int exactly as passed; this class never splits or interprets it.
         */
        public final int colorAccent;

        /**
         * Parameters map one-to-one onto fields in the same order, and five of them are Strings.
         * Transposing two text arguments therefore compiles and silently swaps the fields; no
         * argument is checked for null.
         */
        public ShipVariant(String id, String name, String role, String markings, String equipment, int colorAccent) {
            this.id = id;
            this.name = name;
            this.role = role;
            this.markings = markings;
            this.equipment = equipment;
            this.colorAccent = colorAccent;
        }
    }

    /**
     * All three parameters are Strings, so passing them in the wrong order compiles without error.
     * The SPECS entries pass them as label, value, detail.
     */
    public static final class TechSpecItem {
        public final String label;
        public final String value;
        public final String detail;

        public TechSpecItem(String label, String value, String detail) {
            this.label = label;
            this.value = value;
            this.detail = detail;
        }
    }

    /**
     * Holds one quiz item. options, correctIndex and targetPartId belong together: the index picks
     * the option text, and the id ties the question to one entry of the part list.
     */
    public static final class QuizQuestion {
        public final String scenario;
        public final String question;
        /**
         * Must equal one of the part ids in PARTS to resolve to its own part. An unknown id is not
         * rejected here, and getPartById would map it to the first part.
         */
        public final String targetPartId;
        /**
         * The constructor stores the caller's array reference as is. Although the field is final,
         * its elements can still be changed, either through this field or through the original
         * array.
         */
        public final String[] options;
        /**
         * Zero-based index into options. The constructor accepts any int without checking it
         * against the array length.
         */
        public final int correctIndex;
        public final String explanation;

        public QuizQuestion(String scenario, String question, String targetPartId, String[] options, int correctIndex, String explanation) {
            this.scenario = scenario;
            this.question = question;
            this.targetPartId = targetPartId;
            this.options = options;
            this.correctIndex = correctIndex;
            this.explanation = explanation;
        }
    }
}
